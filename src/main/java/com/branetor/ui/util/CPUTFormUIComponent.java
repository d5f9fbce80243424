/*
 * Generates page-load JavaScript for one form input: the three appendLoad calls add lines to the
 * screen's load script that set the element's reqd flag and link it to its label and field
 * elements, all guarded by a null check on the form and the element.
 */
package com.branetor.ui.util;

public class CPUTFormUIComponent extends CPUTAtomicUIComponent 
{
	static public void addInputLoadLines(boolean required,
			String fieldname,
			String labelname,
			CPUTScreen screen)
	{
		// For a screen named "main" and a field "age", this gives "document.main.age".
		String fullname = new StringBuffer("document.")
			.append(screen.getName())
			.append(".")
			.append(fieldname)
			.toString();

		// A page without a form of the screen's name, such as a web application's frame, skips
		// the lines.
		screen.appendLoad(new StringBuffer("  if (document.")
			.append(screen.getName())
			.append(" != null && ")
			.append(fullname)
			.append(" != null) {")
			.append("  ")
			.append(fullname)
			.append(".reqd = ")
			.append(required)
			.append(";\n")
			.toString());

		// The label line is left out when labelname is null or the literal text "null" or "none";
		// otherwise it lands inside the if block the first line opened.
		if(labelname != null && !labelname.equals("null") && !labelname.equals("none"))
		{
			screen.appendLoad(new StringBuffer(" ")
				.append(fullname)
				.append(".label = document.all.")
				.append(labelname)
				.append(";\n")
				.toString());
		}

		// This closes the brace opened by the first appended line, so the three appends must keep
		// this order.
		screen.appendLoad(new StringBuffer("  ")
			.append(fullname)
			.append(".field = document.all.")
			.append(fieldname)
			.append(";}\n")
			.toString());
	}
}
