/*
 * Generates the source of a browser script that hides a button and runs a timed progress bar,
 * showing the button again when the bar is full. CPUTProgressBarJS stores the button in the global
 * _tmpButton and calls ProgressCreate, which sets the _progressEnd and _progressAt counters and
 * centres the progress layer. Click then steps the bar once a second through ProgressStepIt and
 * ProgressUpdate until the end is reached, and then calls ProgressDestroy. The script reads
 * _progressWidth, _progressBar and the progress and dialog page elements without defining them.
 */
package com.branetor.ui.util;

public class CPUTProgressBarJS extends CPUTBaseJS
{
	public static String toString(CPUTJSParms p)
    {
        StringBuffer str = new StringBuffer();

        str.append("function CPUTProgressBarJS(iNumSeconds, oButton)").append(EOL);
        str.append("{").append(EOL);
        str.append("oButton.style.visibility = \"hidden\";").append(EOL);
        str.append("_tmpButton = oButton;").append(EOL);
        str.append("     ProgressCreate( iNumSeconds );").append(EOL);
        // The first Click runs after 1 ms and each later one after 1000 ms. So iNumSeconds 3 gives
        // three steps, and the bar hides on the fourth call.
        str.append("     window.setTimeout(\"Click( \" + oButton.name + \" )\", 1);").append(EOL);
        str.append(" }").append(EOL);
        str.append("// Create and display the progress dialog.").append(EOL);
        str.append("// end: The number of steps to completion").append(EOL);
        str.append("function ProgressCreate(end) {").append(EOL);
        str.append("     // Initialize state variables").append(EOL);
        str.append("     _progressEnd = end;").append(EOL);
        str.append("     _progressAt = 0;").append(EOL);
        str.append("     // Move layer to center of window to show").append(EOL);
        str.append("     if (document.all) {\t// Internet Explorer").append(EOL);
        str.append("         progress.className = 'show';").append(EOL);
        // The Internet Explorer branch centres the layer from its measured size, while the
        // Netscape branch assumes a fixed 200 by 80 box.
        str.append("         progress.style.left = (document.body.clientWidth/2) - (progress.offsetWidth/2);").append(EOL);
        str.append("         progress.style.top = (document.body.clientHeight/2) - (progress.offsetHeight/2);").append(EOL);
        str.append("     } else if (document.layers) {\t// Netscape").append(EOL);
        str.append("         document.progress.visibility = true;").append(EOL);
        str.append("         document.progress.left = (window.innerWidth/2) - 100;").append(EOL);
        str.append("         document.progress.top = (window.innerHeight/2) - 40;").append(EOL);
        str.append("     }").append(EOL);
        str.append("     ProgressUpdate();\t// Initialize bar").append(EOL);
        str.append(" }").append(EOL);
        str.append(" // Hide the progress layer").append(EOL);
        str.append(" function ProgressDestroy( ) {").append(EOL);
        str.append("     // Move off screen to hide").append(EOL);
        str.append("     if (document.all) {\t// Internet Explorer").append(EOL);
        str.append("         progress.className = 'hide';").append(EOL);
        str.append("         _tmpButton.style.visibility = \"visible\";").append(EOL);
        str.append("     } else if (document.layers) {\t// Netscape").append(EOL);
        str.append("         _tmpButton.visibility = false;").append(EOL);
        str.append("     }").append(EOL);
        str.append(" }").append(EOL);
        str.append(" // Increment the progress dialog one step").append(EOL);
        str.append(" function ProgressStepIt() {").append(EOL);
        str.append("     _progressAt++;").append(EOL);
        // Click checks the end before stepping, so in that flow _progressAt reaches _progressEnd
        // but never passes it. The wrap only matters for direct calls.
        str.append("     if(_progressAt > _progressEnd) _progressAt = _progressAt % _progressEnd;").append(EOL);
        str.append("     ProgressUpdate();").append(EOL);
        str.append(" }").append(EOL);
        str.append(" // Update the progress dialog with the current state").append(EOL);
        str.append(" function ProgressUpdate() {").append(EOL);
        // With _progressWidth 200, _progressEnd 10 and _progressAt 5, n is 100 and the bar shows
        // the first 25 characters of _progressBar; substring drops any fraction of n/4.
        str.append("     var n = (_progressWidth / _progressEnd) * _progressAt;").append(EOL);
        str.append("     if (document.all) {\t// Internet Explorer").append(EOL);
        str.append("         var bar = dialog.bar;").append(EOL);
        str.append("     } else if (document.layers) {\t// Netscape").append(EOL);
        str.append("         var bar = document.layers[\"progress\"].document.forms[\"dialog\"].bar;").append(EOL);
        str.append("         n = n * 0.55;\t// characters are larger").append(EOL);
        str.append("     }").append(EOL);
        str.append("     var temp = _progressBar.substring(0, n/4);").append(EOL);
        str.append("     bar.value = temp;").append(EOL);
        str.append(" }").append(EOL);
        str.append(" function Click( ) {").append(EOL);
        // With iNumSeconds 0, ProgressUpdate divides by zero, so n is NaN and the bar is empty,
        // and the first Click ends at once.
        str.append("     if(_progressAt >= _progressEnd) {").append(EOL);
        str.append("         ProgressDestroy( );").append(EOL);
        str.append("         return;").append(EOL);
        str.append("     }").append(EOL);
        str.append("     ProgressStepIt();").append(EOL);
        str.append("     window.setTimeout(\"Click( )\", 1000);").append(EOL);
        str.append(" }").append(EOL);
        str.append(" function CallJS(jsStr) { //v2.0").append(EOL);
        str.append(" return eval(jsStr)").append(EOL);
        str.append(" }").append(EOL);

        return str.toString();
    }
}
