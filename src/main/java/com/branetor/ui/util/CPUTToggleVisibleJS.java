package com.branetor.ui.util;

/**
 * Toggles a fields display state
 *
 */
public class CPUTToggleVisibleJS extends CPUTBaseJS {
	/**
	 * Convert to a String
	 *
	 * @return The JS to toggle the field's display state
	 */
	public static String toString(CPUTJSParms parms) {
		StringBuffer sb = new StringBuffer("");
		sb.append("function CPUTToggleVisibleJS(target, id)").append(EOL);
		sb.append("{").append(EOL);
		sb.append("  var item = target.document.all(id);").append(EOL);
		// Only an inline "none" counts as hidden. Showing always sets "block", replacing any other
		// inline display value.
		sb.append("  if (item.style.display == \"none\")").append(EOL);
		sb.append("  {").append(EOL);
		sb.append("    item.style.display = \"block\";").append(EOL);
		sb.append("  }").append(EOL);
		sb.append("  else").append(EOL);
		sb.append("  {").append(EOL);
		sb.append("    item.style.display = \"none\";").append(EOL);
		sb.append("  }").append(EOL);
		sb.append("}").append(EOL);
		return sb.toString();
	}
}
