/*
 * Emits a fixed JavaScript function and ignores scriptParms. When a checkbox is clicked, the
 * function checks each listed checkbox that is still unchecked and fires its onclick, then copies
 * the clicked element's value into an optional hidden field.
 */
package com.branetor.ui.util;

public class CPUTCheckboxChainJS extends CPUTBaseJS
{
    public static String toString(CPUTJSParms scriptParms)
    {
        // Ids are comma-separated, and entries of "none", missing elements and elements whose
        // display is none are skipped. Boxes are only ever turned on, e.g. clicking a checked
        // source with "a,none,b" checks a and b. The function relies on document.all and
        // window.event.
        return ("function CPUTCheckboxChainJS(strCheckboxes, hidden)" + CPUTBaseJS.EOL +
            "{" + CPUTBaseJS.EOL +
            "  var strProps = strCheckboxes.split(\",\");" + CPUTBaseJS.EOL +
            "  if (strProps == null || strProps.length == 0) " + CPUTBaseJS.EOL +
            "  {" + CPUTBaseJS.EOL +
            "    alert('No checkboxes identified for checkbox chain.');" + CPUTBaseJS.EOL +
            "    return false;" + CPUTBaseJS.EOL +
            "  }" + CPUTBaseJS.EOL +
            "  for (var i = 0; i < strProps.length; i++)" + CPUTBaseJS.EOL +
            "  {" + CPUTBaseJS.EOL +
            "    if (strProps[i] == 'none') continue;" + CPUTBaseJS.EOL +
            "    var e = document.all(strProps[i]);" + CPUTBaseJS.EOL +
            "    if (e == null || (e.style != null && e.style.display == 'none'))" + CPUTBaseJS.EOL +
            "    {" + CPUTBaseJS.EOL +
            "      continue;" + CPUTBaseJS.EOL +
            "    }" + CPUTBaseJS.EOL +
            "\tif ( !e.checked  && window.event.srcElement.checked )" + CPUTBaseJS.EOL +
            " {" + CPUTBaseJS.EOL +
            "     e.checked = window.event.srcElement.checked;" + CPUTBaseJS.EOL +
            "     e.onclick();" + CPUTBaseJS.EOL +
            " }\t// end if" + CPUTBaseJS.EOL +
            "    //e.checked = window.event.srcElement.checked;" + CPUTBaseJS.EOL +
            "  }" + CPUTBaseJS.EOL +
            "  if (hidden != null && window.event != null && window.event.srcElement != null)" + CPUTBaseJS.EOL +
            "  {" + CPUTBaseJS.EOL +
            "    hidden.value = window.event.srcElement.value;" + CPUTBaseJS.EOL +
            "  }" + CPUTBaseJS.EOL +
            "}" + CPUTBaseJS.EOL);
    }
}
