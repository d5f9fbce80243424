package com.branetor.ui.util;

/**
* A checkbox list utility function, is used for defining 
* checkbox list screens.  There are two basic types of checkbox list
* parameters:
* <ol>
*   <li>A list of buttons to be enabled or disabled (within the opener of the window)
*       depending on whether or not any checkboxes are checked in the
*       current frame.
*   <li>A flag indicating whether the checklist is single select or
*       multi-select, a checkbox naming base string, and a target window
*       reference (where the buttons can be found).
* </ol>
* Workflow:
* <ol>
*   <li>Parse the parameters.
*   <li>Enable / disable each of the specified buttons.
* </ol>
*/
public class CPUTCheckboxListJS extends CPUTBaseJS
{
    /**
     * Returns the JavaScript source of CPUTCheckboxListJS as text; parms is not read, so the
     * output never varies.
     */
    public static String toString(CPUTJSParms parms)
    {
        StringBuffer sb = new StringBuffer();
            
        sb.append("function CPUTCheckboxListJS(strButtons, bMulti, strBase, target, hidden)" + EOL);
        sb.append("{" + EOL);
        sb.append("  var strProps = strButtons.split(\",\");" + EOL);
        sb.append("  if (strProps == null || strProps.length == 0) " + EOL);
        sb.append("  {" + EOL);
        sb.append("    alert('No buttons identified for checkbox list.');" + EOL);
        sb.append("    return false;" + EOL);
        sb.append("  }" + EOL);
        sb.append("  if (bMulti == false)" + EOL);
        sb.append("  {" + EOL);
        sb.append("    for (var i = 0; i < strProps.length; i++)" + EOL);
        sb.append("    {" + EOL);
        // A 'none' entry is a placeholder and matches no button.
        sb.append("      if (strProps[i] == 'none') continue;" + EOL);
        sb.append("      var e = target.document.all(strProps[i]);" + EOL);
        // Buttons that are missing or hidden with display 'none' keep their current state.
        sb.append("      if (e == null || (e.style != null && e.style.display == 'none'))" + EOL);
        sb.append("      {" + EOL);
        sb.append("        continue;" + EOL);
        sb.append("      }" + EOL);
        // Single select: the buttons follow the checkbox that raised the current event, so this
        // branch needs window.event.
        sb.append("      if (window.event.srcElement.checked == false)" + EOL);
        sb.append("      {" + EOL);
        sb.append("        e.disabled = true;" + EOL);
        sb.append("      }" + EOL);
        sb.append("      else" + EOL);
        sb.append("      {" + EOL);
        sb.append("        e.disabled = false;" + EOL);
        sb.append("      }" + EOL);
        sb.append("    }" + EOL);
        // Checkboxes must be named strBase0, strBase1, and so on. The scan stops at the first
        // missing index and never goes past 99.
        sb.append("    for (var i = 0; i < 100; i++)" + EOL);
        sb.append("    {" + EOL);
        sb.append("      var c = document.all(strBase + i);" + EOL);
        sb.append("      if (c != null && c.type != null && c.type == 'checkbox')" + EOL);
        sb.append("      {" + EOL);
        sb.append("        if (window.event.srcElement != c)" + EOL);
        sb.append("        {" + EOL);
        sb.append("          if (c.checked == true)" + EOL);
        sb.append("          {" + EOL);
        // Clearing the other checked box and calling its onclick lets that box's own handler run,
        // so only the clicked box stays checked.
        sb.append("            c.checked = false;" + EOL);
        sb.append("            c.onclick();" + EOL);
        sb.append("          }" + EOL);
        sb.append("        }" + EOL);
        sb.append("      }" + EOL);
        sb.append("      if (c == null)" + EOL);
        sb.append("      {" + EOL);
        sb.append("        break;" + EOL);
        sb.append("      }" + EOL);
        sb.append("    }" + EOL);
        sb.append("  }" + EOL);
        sb.append("  else" + EOL);
        sb.append("  {" + EOL);
        sb.append("    var bFound = false;" + EOL);
        // Multi select: no break on a missing index, so gaps in numbering are allowed. The scan
        // ends at the first checked box.
        sb.append("    for (var i = 0; i < 100; i++)" + EOL);
        sb.append("    {" + EOL);
        sb.append("      var c = document.all(strBase + i);" + EOL);
        sb.append("      if (c != null && c.type != null && c.type == 'checkbox')" + EOL);
        sb.append("      {" + EOL);
        sb.append("        if (c.checked == true)" + EOL);
        sb.append("        {" + EOL);
        sb.append("          bFound = true;" + EOL);
        sb.append("          break;" + EOL);
        sb.append("        }" + EOL);
        sb.append("      }" + EOL);
        sb.append("    }" + EOL);
        sb.append("    for (var i = 0; i < strProps.length; i++)" + EOL);
        sb.append("    {" + EOL);
        sb.append("      if (strProps[i] == 'none') continue;" + EOL);
        sb.append("      var e = target.document.all(strProps[i]);" + EOL);
        sb.append("      if (e == null || (e.style != null && e.style.display == 'none'))" + EOL);
        sb.append("      {" + EOL);
        sb.append("        continue;" + EOL);
        sb.append("      }" + EOL);
        // Buttons are enabled only while at least one checkbox is checked.
        sb.append("      e.disabled = !bFound;" + EOL);
        sb.append("    }" + EOL);
        sb.append("  }" + EOL);
        // Copies the clicked element's value into hidden. This is skipped when there is no current
        // event.
        sb.append("  if (hidden != null && window.event != null && window.event.srcElement != null)" + EOL);
        sb.append("  {" + EOL);
        sb.append("    hidden.value = window.event.srcElement.value;" + EOL);
        sb.append("  }" + EOL);
        sb.append("}" + EOL);
        
        return sb.toString();
    }
}
