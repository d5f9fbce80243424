/*
 * Builds, once per class load, the browser-side JavaScript for a function that validates named
 * form fields and then submits a form or redirects a frame. The text is made of the inherited
 * STRWAIT text, the generated function body and the script from CPUTWaitJS, and it is cached in
 * one static buffer. The generated function works in two passes. The first pass resets stale error
 * styling on the form's elements. The second pass checks each listed field, marks empty ones with
 * error classes and counts earlier errors. Submission or navigation happens only when no errors
 * were found and the user accepted any confirmation prompt.
 */
package com.branetor.ui.util;

/**
 * This class gets the JavaScript code for the CPUTMultiFormSubmitJS function
 */
public class CPUTMultiFormSubmitJS extends CPUTBaseJS
{
	/*
	 * Constructor
	 */
	public CPUTMultiFormSubmitJS()
	{
	}
		
	/*
	 * Returns the JavaScript code for the function; it is built once and cached
	 * 
	 * @param  jsparms the JavaScript parms entity object (not used)
	 */
	public static synchronized String toString(CPUTJSParms jsparms)
	{
		// The method is static and synchronized, so the check-then-build on the shared buffer runs
		// on one thread at a time. Every later call skips the build and returns the same cached
		// text.
		if (m_bufScript == null)
		{
			m_bufScript = new StringBuffer();
			// The inherited STRWAIT text comes first and sits outside the generated function, so
			// it appears once in the output.
			m_bufScript.append(STRWAIT);
			m_bufScript.append(EOL);
			// In the generated function, bConfirm turns on the confirmation prompt and strFields
			// is a comma-separated list of element names. The url becomes the form action or the
			// frame location. form chooses between submitting and navigating, and frame is used
			// only when form is null.
			m_bufScript.append("function CPUTMultiFormSubmitJS(bConfirm, bSingle, strFields, frame, url, form)");
			m_bufScript.append(EOL);
			m_bufScript.append("{");
			m_bufScript.append(EOL);
			m_bufScript.append("  var bRun = true;");
			m_bufScript.append(EOL);
			m_bufScript.append("  var bErrors = false;");
			m_bufScript.append(EOL);
			// The names are taken exactly as split, so "a, b" yields "a" and " b", and the leading
			// space is part of the second name looked up below.
			m_bufScript.append("  var strProps = strFields.split(\",\");");
			m_bufScript.append(EOL);
			// This guard returns before any styling, prompt or navigation happens.
			m_bufScript.append("  if (strProps == null || strProps.length == 0) ");
			m_bufScript.append(EOL);
			m_bufScript.append("  {");
			m_bufScript.append(EOL);
			m_bufScript.append("    alert('No fields identified for multi-submit.');");
			m_bufScript.append(EOL);
			m_bufScript.append("    return false;");
			m_bufScript.append(EOL);
			m_bufScript.append("  }");
			m_bufScript.append(EOL);
			// The reset pass runs only when a form is passed. When only a frame is given, existing
			// error classes are left for the second pass to count.
			m_bufScript.append("  if (form != null) ");
			m_bufScript.append(EOL);
			m_bufScript.append("  {");
			m_bufScript.append(EOL);
			m_bufScript.append("    for (var j = 0; j < form.length; j++)");
			m_bufScript.append(EOL);
			m_bufScript.append("    {");
			m_bufScript.append(EOL);
			m_bufScript.append("      var c = form.elements[j];");
			m_bufScript.append(EOL);
			// Only these five element types are looked at, and only when their field property's
			// className is exactly "fielderror". Checkboxes, radios and fields with other classes
			// are left unchanged.
			m_bufScript.append("      if ((c.type == \"password\" || ");
			m_bufScript.append("c.type == \"select-one\" || ");
			m_bufScript.append("c.type == \"select-multiple\" || ");
			m_bufScript.append("c.type == \"text\" || ");
			m_bufScript.append("c.type == \"textarea\") ");
			m_bufScript.append(EOL);
			m_bufScript.append("&& (c.field != null && c.field.className != null && c.field.className == \"fielderror\"))");
			m_bufScript.append(EOL);
			m_bufScript.append("      {");
			m_bufScript.append(EOL);
			// Select elements are told apart by the type prefix "select", which covers both
			// select-one and select-multiple.
			m_bufScript.append("        if (c.type.indexOf(\"select\") == 0)");
			m_bufScript.append(EOL);
			m_bufScript.append("        {");
			m_bufScript.append(EOL);
			m_bufScript.append("          if (c.selectedIndex != -1)");
			m_bufScript.append(EOL);
			m_bufScript.append("          {");
			m_bufScript.append(EOL);
			// A selected option with an empty value is reset to the required or plain style. A
			// selected option with a non-empty value keeps "fielderror", so the second pass still
			// counts it as an error if it is listed.
			m_bufScript.append("            if (c.options[c.selectedIndex].value == \"\")");
			m_bufScript.append("            {");
			m_bufScript.append(EOL);
			// The reqd property chooses between the required classes and the plain classes. The
			// label is optional, but field was already checked to be non-null.
			m_bufScript.append("              if (c.reqd)");
			m_bufScript.append(EOL);
			m_bufScript.append("              {");
			m_bufScript.append(EOL);
			m_bufScript.append("                if (c.label != null)");
			m_bufScript.append(EOL);
			m_bufScript.append("                {");
			m_bufScript.append(EOL);
			m_bufScript.append("                  c.label.className=\"labelreqd\";");
			m_bufScript.append(EOL);
			m_bufScript.append("                }");
			m_bufScript.append(EOL);
			m_bufScript.append("                c.field.className=\"fieldreqd\";");
			m_bufScript.append(EOL);
			m_bufScript.append("              }");
			m_bufScript.append(EOL);
			m_bufScript.append("              else");
			m_bufScript.append(EOL);
			m_bufScript.append("              {");
			m_bufScript.append(EOL);
			m_bufScript.append("                if (c.label != null)");
			m_bufScript.append(EOL);
			m_bufScript.append("                {");
			m_bufScript.append(EOL);
			m_bufScript.append("                    c.label.className=\"label\";");
			m_bufScript.append(EOL);
			m_bufScript.append("                }");
			m_bufScript.append(EOL);
			m_bufScript.append("                c.field.className=\"field\";");
			m_bufScript.append(EOL);
			m_bufScript.append("              }");
			m_bufScript.append(EOL);
			m_bufScript.append("            }");		
			m_bufScript.append(EOL);
			m_bufScript.append("          }");		
			m_bufScript.append(EOL);
			// Nothing selected (selectedIndex -1) is reset in the same way as an empty-valued
			// option.
			m_bufScript.append("          else");		
			m_bufScript.append(EOL);
			m_bufScript.append("          {");		
			m_bufScript.append(EOL);
			m_bufScript.append("            if (c.reqd)");		
			m_bufScript.append(EOL);
			m_bufScript.append("            {");		
			m_bufScript.append(EOL);
			m_bufScript.append("              if (c.label != null)");		
			m_bufScript.append(EOL);
			m_bufScript.append("              {");		
			m_bufScript.append(EOL);
			m_bufScript.append("                c.label.className=\"labelreqd\";");		
			m_bufScript.append(EOL);
			m_bufScript.append("              }");		
			m_bufScript.append(EOL);
			m_bufScript.append("              c.field.className=\"fieldreqd\";");		
			m_bufScript.append(EOL);
			m_bufScript.append("            }");		
			m_bufScript.append(EOL);
			m_bufScript.append("            else");		
			m_bufScript.append(EOL);
			m_bufScript.append("            {");		
			m_bufScript.append(EOL);
			m_bufScript.append("              if (c.label != null)");		
			m_bufScript.append(EOL);
			m_bufScript.append("              {");		
			m_bufScript.append(EOL);
			m_bufScript.append("                  c.label.className=\"label\";");		
			m_bufScript.append(EOL);
			m_bufScript.append("              }");		
			m_bufScript.append(EOL);
			m_bufScript.append("              c.field.className=\"field\";");		
			m_bufScript.append(EOL);
			m_bufScript.append("            }");		
			m_bufScript.append(EOL);
			m_bufScript.append("          }");		
			m_bufScript.append(EOL);
			m_bufScript.append("        }");		
			m_bufScript.append(EOL);
			m_bufScript.append("        else");		
			m_bufScript.append(EOL);
			m_bufScript.append("        {");		
			m_bufScript.append(EOL);
			// A text-like element that now has a value keeps its "fielderror" class, and continue
			// skips the reset. Only empty ones get the required or plain style back.
			m_bufScript.append("          if (c.value != null && c.value !='')");		
			m_bufScript.append(EOL);
			m_bufScript.append("          {");		
			m_bufScript.append(EOL);
			m_bufScript.append("            continue;");		
			m_bufScript.append(EOL);
			m_bufScript.append("          }");		
			m_bufScript.append(EOL);
			m_bufScript.append("          if (c.reqd)");		
			m_bufScript.append(EOL);
			m_bufScript.append("          {");		
			m_bufScript.append(EOL);
			m_bufScript.append("            if (c.label != null)");		
			m_bufScript.append(EOL);
			m_bufScript.append("            {");		
			m_bufScript.append(EOL);
			m_bufScript.append("              c.label.className=\"labelreqd\";");		
			m_bufScript.append(EOL);
			m_bufScript.append("            }");		
			m_bufScript.append(EOL);
			m_bufScript.append("            c.field.className=\"fieldreqd\";");		
			m_bufScript.append(EOL);
			m_bufScript.append("          }");		
			m_bufScript.append(EOL);
			m_bufScript.append("          else");		
			m_bufScript.append(EOL);
			m_bufScript.append("          {");		
			m_bufScript.append(EOL);
			m_bufScript.append("            if (c.label != null)");		
			m_bufScript.append(EOL);
			m_bufScript.append("            {");		
			m_bufScript.append(EOL);
			m_bufScript.append("                c.label.className=\"label\";");		
			m_bufScript.append(EOL);
			m_bufScript.append("            }");		
			m_bufScript.append(EOL);
			m_bufScript.append("            c.field.className=\"field\";");		
			m_bufScript.append(EOL);
			m_bufScript.append("          }");		
			m_bufScript.append(EOL);
			m_bufScript.append("        }");		
			m_bufScript.append(EOL);
			m_bufScript.append("      }");		
			m_bufScript.append(EOL);
			m_bufScript.append("    }");		
			m_bufScript.append(EOL);
			m_bufScript.append("  }");		
			m_bufScript.append(EOL);
			// The second pass checks only the listed names, whether or not they belong to the
			// passed form.
			m_bufScript.append("  for (var i = 0; i < strProps.length; i++) ");
			m_bufScript.append(EOL);
			m_bufScript.append("  {");
			m_bufScript.append(EOL);
			// The literal 'none' acts as a placeholder entry and is skipped.
			m_bufScript.append("    if (strProps[i] == 'none') continue;");
			m_bufScript.append(EOL);
			// document.all looks the element up by id or name across the whole page.
			m_bufScript.append("    var e = document.all(strProps[i]);");
			m_bufScript.append(EOL);
			// Missing, field-less, disabled or display:none elements are skipped. They neither
			// block submission nor get restyled.
			m_bufScript.append("    if (e == null || e.field == null || e.field.className == null || (e.disabled != null && e.disabled == true) || (e.style != null && e.style.display == 'none'))");
			m_bufScript.append(EOL);
			m_bufScript.append("    {");
			m_bufScript.append(EOL);
			m_bufScript.append("      continue;");
			m_bufScript.append(EOL);
			m_bufScript.append("    }");
			m_bufScript.append(EOL);
			// Listed elements of other types pass without any check.
			m_bufScript.append("    if (e.type == \"password\" || ");
			m_bufScript.append("e.type == \"select-one\" || ");
			m_bufScript.append("e.type == \"select-multiple\" || ");
			m_bufScript.append("e.type == \"text\" || ");
			m_bufScript.append("e.type == \"textarea\")");
			m_bufScript.append(EOL);
			m_bufScript.append("    {");
			m_bufScript.append(EOL);
			// A field that still has "fielderror" after the first pass counts as an error but is
			// not restyled.
			m_bufScript.append("      if (e.field.className == \"fielderror\")");
			m_bufScript.append(EOL);
			m_bufScript.append("      {");
			m_bufScript.append(EOL);
			// Only the first error gets focus, and only if no earlier field has already set
			// bErrors. For the list "a,b" with a empty and b still in error, a is marked and sets
			// bErrors, so b is never focused.
			m_bufScript.append("        if (bErrors == false)");
			m_bufScript.append(EOL);
			m_bufScript.append("        {");
			m_bufScript.append(EOL);
			m_bufScript.append("          e.focus();");
			m_bufScript.append(EOL);
			m_bufScript.append("          bErrors = true;");
			m_bufScript.append(EOL);
			m_bufScript.append("        }");
			m_bufScript.append(EOL);
			m_bufScript.append("        continue;");
			m_bufScript.append(EOL);
			m_bufScript.append("      }");
			m_bufScript.append(EOL);
			m_bufScript.append("      if (e.type.indexOf(\"select\") == 0)");
			m_bufScript.append(EOL);
			m_bufScript.append("      {");
			m_bufScript.append(EOL);
			m_bufScript.append("        if (e.selectedIndex != -1)");
			m_bufScript.append(EOL);
			m_bufScript.append("        {");
			m_bufScript.append(EOL);
			// An empty-valued selected option counts as missing whether or not reqd is set.
			m_bufScript.append("          if (e.options[e.selectedIndex].value == \"\")");
			m_bufScript.append("          {");
			m_bufScript.append(EOL);
			m_bufScript.append("            if (e.label != null)");
			m_bufScript.append(EOL);
			m_bufScript.append("            {");
			m_bufScript.append(EOL);
			m_bufScript.append("              e.label.className=\"labelerror\";");
			m_bufScript.append(EOL);
			m_bufScript.append("            }");
			m_bufScript.append(EOL);
			m_bufScript.append("            e.field.className=\"fielderror\";");
			m_bufScript.append(EOL);
			m_bufScript.append("            bErrors = true;");
			m_bufScript.append(EOL);
			m_bufScript.append("          }");
			m_bufScript.append(EOL);
			m_bufScript.append("          else");
			m_bufScript.append(EOL);
			m_bufScript.append("          {");
			m_bufScript.append(EOL);
			// A real selection restores the required or plain style, based on reqd.
			m_bufScript.append("            if (e.reqd)");
			m_bufScript.append(EOL);
			m_bufScript.append("            {");
			m_bufScript.append(EOL);
			m_bufScript.append("              if (e.label != null)");
			m_bufScript.append(EOL);
			m_bufScript.append("              {");
			m_bufScript.append(EOL);
			m_bufScript.append("                e.label.className=\"labelreqd\";");
			m_bufScript.append(EOL);
			m_bufScript.append("              }");
			m_bufScript.append(EOL);
			m_bufScript.append("              e.field.className=\"fieldreqd\";");
			m_bufScript.append(EOL);
			m_bufScript.append("            }");
			m_bufScript.append(EOL);
			m_bufScript.append("            else");
			m_bufScript.append(EOL);
			m_bufScript.append("            {");
			m_bufScript.append(EOL);
			m_bufScript.append("              if (e.label != null)");
			m_bufScript.append(EOL);
			m_bufScript.append("              {");
			m_bufScript.append(EOL);
			m_bufScript.append("                e.label.className=\"label\";");
			m_bufScript.append(EOL);
			m_bufScript.append("              }");
			m_bufScript.append(EOL);
			m_bufScript.append("              e.field.className=\"field\";");
			m_bufScript.append(EOL);
			m_bufScript.append("            }");
			m_bufScript.append(EOL);
			m_bufScript.append("          }");
			m_bufScript.append(EOL);
			m_bufScript.append("        }");
			m_bufScript.append(EOL);
			// A select with no option selected is marked as an error.
			m_bufScript.append("        else");
			m_bufScript.append(EOL);
			m_bufScript.append("        {");
			m_bufScript.append(EOL);
			m_bufScript.append("          if (e.label != null)");
			m_bufScript.append(EOL);
			m_bufScript.append("          {");
			m_bufScript.append(EOL);
			m_bufScript.append("            e.label.className=\"labelerror\";");
			m_bufScript.append(EOL);
			m_bufScript.append("          }");
			m_bufScript.append(EOL);
			m_bufScript.append("          e.field.className=\"fielderror\";");
			m_bufScript.append(EOL);
			m_bufScript.append("          bErrors = true;");
			m_bufScript.append(EOL);
			m_bufScript.append("        }");
			m_bufScript.append(EOL);
			m_bufScript.append("      }");
			m_bufScript.append(EOL);
			m_bufScript.append("      else");
			m_bufScript.append(EOL);
			m_bufScript.append("      {");
			m_bufScript.append(EOL);
			// The comparison is strict against the empty string, so a value of one space counts as
			// filled.
			m_bufScript.append("        if (e.value == \"\")");
			m_bufScript.append(EOL);
			m_bufScript.append("        {");
			m_bufScript.append(EOL);
			m_bufScript.append("          if (e.label != null)");
			m_bufScript.append(EOL);
			m_bufScript.append("          {");
			m_bufScript.append(EOL);
			m_bufScript.append("            e.label.className=\"labelerror\";");
			m_bufScript.append(EOL);
			m_bufScript.append("          }");
			m_bufScript.append(EOL);
			m_bufScript.append("          e.field.className=\"fielderror\";");
			m_bufScript.append(EOL);
			m_bufScript.append("          bErrors = true;");
			m_bufScript.append(EOL);
			m_bufScript.append("        }");
			m_bufScript.append(EOL);
			m_bufScript.append("        else");
			m_bufScript.append(EOL);
			m_bufScript.append("        {");
			m_bufScript.append(EOL);
			// A filled text-like field drops any error class and gets the required or plain style
			// back.
			m_bufScript.append("          if (e.reqd)");
			m_bufScript.append(EOL);
			m_bufScript.append("          {");
			m_bufScript.append(EOL);
			m_bufScript.append("            if (e.label != null)");
			m_bufScript.append(EOL);
			m_bufScript.append("            {");
			m_bufScript.append(EOL);
			m_bufScript.append("              e.label.className=\"labelreqd\";");
			m_bufScript.append(EOL);
			m_bufScript.append("            }");
			m_bufScript.append(EOL);
			m_bufScript.append("            e.field.className=\"fieldreqd\";");
			m_bufScript.append(EOL);
			m_bufScript.append("          }");
			m_bufScript.append(EOL);
			m_bufScript.append("          else");
			m_bufScript.append(EOL);
			m_bufScript.append("          {");
			m_bufScript.append(EOL);
			m_bufScript.append("            if (e.label != null)");
			m_bufScript.append(EOL);
			m_bufScript.append("            {");
			m_bufScript.append(EOL);
			m_bufScript.append("              e.label.className=\"label\";");
			m_bufScript.append(EOL);
			m_bufScript.append("            }");
			m_bufScript.append(EOL);
			m_bufScript.append("            e.field.className=\"field\";");
			m_bufScript.append(EOL);
			m_bufScript.append("          }");
			m_bufScript.append(EOL);
			m_bufScript.append("        }");		
			m_bufScript.append(EOL);
			m_bufScript.append("      }");		
			m_bufScript.append(EOL);
			m_bufScript.append("    }");
			m_bufScript.append(EOL);
			m_bufScript.append("  }");
			m_bufScript.append(EOL);
			// strURL may be shortened below when a message marker is taken out. The shortened
			// value is what is used for submission or navigation.
			m_bufScript.append("  var strURL = new String(url);");
			m_bufScript.append(EOL);
			m_bufScript.append("  if (!bErrors)");
			m_bufScript.append(EOL);
			m_bufScript.append("  {");
			m_bufScript.append(EOL);
			// Without bConfirm the URL is used unchanged, even if it contains the marker.
			m_bufScript.append("    if (bConfirm)");
			m_bufScript.append(EOL);
			m_bufScript.append("    {");
			m_bufScript.append(EOL);
			// With no marker in the URL, the prompt reads "Are you sure?".
			m_bufScript.append("      var strMessage = 'Are you sure';");
			m_bufScript.append(EOL);
			// The marker '__MESSAGE__=' is 12 characters long, so idx+12 is where the confirmation
			// text starts. The URL keeps what comes before the marker and what follows the next
			// '&'. For "a.do?x=1&__MESSAGE__=Delete row&y=2" the prompt is "Delete row?" and
			// the URL becomes "a.do?x=1&y=2". The text is shown as it appears in the URL, without
			// decoding.
			m_bufScript.append("      var idx = strURL.indexOf('__MESSAGE__=');");
			m_bufScript.append(EOL);
			m_bufScript.append("      if (idx != -1)");
			m_bufScript.append(EOL);
			m_bufScript.append("      {");
			m_bufScript.append(EOL);
			m_bufScript.append("        var idx2 = strURL.indexOf('&',idx);");
			m_bufScript.append(EOL);
			m_bufScript.append("        if (idx2 != -1)");
			m_bufScript.append(EOL);
			m_bufScript.append("        {");
			m_bufScript.append(EOL);
			m_bufScript.append("          strMessage = strURL.substring(idx+12, idx2);");
			m_bufScript.append(EOL);
			m_bufScript.append("          strURL = strURL.substring(0, idx) + strURL.substr(idx2+1);");
			m_bufScript.append(EOL);
			m_bufScript.append("        }");
			m_bufScript.append(EOL);
			m_bufScript.append("        else");
			m_bufScript.append(EOL);
			m_bufScript.append("        {");
			m_bufScript.append(EOL);
			// With no '&' after the marker, the rest of the URL is the message. substr(0, idx-1)
			// also drops the character just before the marker. For "a.do?x=1&__MESSAGE__=Delete",
			// idx is 9, the prompt is "Delete?" and the URL becomes "a.do?x=1".
			m_bufScript.append("          strMessage = strURL.substr(idx+12);");
			m_bufScript.append(EOL);
			m_bufScript.append("          strURL = strURL.substr(0, idx-1);");
			m_bufScript.append(EOL);
			m_bufScript.append("        }");
			m_bufScript.append(EOL);
			m_bufScript.append("      }");
			m_bufScript.append(EOL);
			// Cancelling the prompt returns false. Nothing is submitted and no styling is undone.
			m_bufScript.append("      if (!confirm(strMessage + '?'))");
			m_bufScript.append(EOL);
			m_bufScript.append("      {");
			m_bufScript.append(EOL);
			m_bufScript.append("        return false;");
			m_bufScript.append(EOL);
			m_bufScript.append("      }");
			m_bufScript.append(EOL);
			m_bufScript.append("    }");
			m_bufScript.append(EOL);
			// The inherited STRSINGLE text is placed here, after the confirmation and before the
			// form or frame is used.
			m_bufScript.append(STRSINGLE);
			m_bufScript.append(EOL);
			// When a form is given, its action is replaced by the cleaned URL. CPUTWaitJS is
			// called just before submit, and its definition is appended after this function.
			m_bufScript.append("    if (form != null)");
			m_bufScript.append(EOL);
			m_bufScript.append("    {");
			m_bufScript.append(EOL);
			m_bufScript.append("      form.action = strURL;");
			m_bufScript.append(EOL);
			m_bufScript.append("    CPUTWaitJS();");
			m_bufScript.append(EOL);
			m_bufScript.append("      form.submit();");
			m_bufScript.append(EOL);
			m_bufScript.append(EOL);
			m_bufScript.append("    }");
			m_bufScript.append(EOL);
			// Without a form, frame must be non-null. Setting its location loads the cleaned URL
			// in that frame.
			m_bufScript.append("    else");
			m_bufScript.append(EOL);
			m_bufScript.append("    {");
			m_bufScript.append(EOL);
			m_bufScript.append("      frame.location = strURL;");
			m_bufScript.append(EOL);
			m_bufScript.append("    }");
			m_bufScript.append(EOL);
			m_bufScript.append("  }");
			m_bufScript.append(EOL);
			// When any error is found, the user gets one alert, and nothing is submitted or
			// navigated.
			m_bufScript.append("  else");
			m_bufScript.append(EOL);
			m_bufScript.append("  {");
			m_bufScript.append(EOL);
			m_bufScript.append("    alert('Please correct errors found on form.\\nFields shown in red must be filled in or changed.\\nOperation canceled.');");
			m_bufScript.append(EOL);
			m_bufScript.append("  }");
			m_bufScript.append(EOL);
			// Every path in the generated function returns false. An inline event handler that
			// returns this result therefore also cancels the element's default action.
			m_bufScript.append("  return false;");
			m_bufScript.append(EOL);
			m_bufScript.append("}");
			m_bufScript.append(EOL);
			// The CPUTWaitJS script is added to the same cached text, so the function called
			// before submit is defined wherever this script is emitted. Null is passed as its
			// parms argument.
			m_bufScript.append(CPUTWaitJS.toString(null));
		}
		
		// Each call returns a fresh String copy of the buffer, and the buffer is not changed after
		// the first build.
		return m_bufScript.toString();
	}	
	
	/**
	 * The buffer stays null until the first call builds it. It is shared by all callers for the
	 * life of the class, and access goes through the synchronized method.
	 */
	private static StringBuffer m_bufScript = null;
}
