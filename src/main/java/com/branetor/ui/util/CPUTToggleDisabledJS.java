package com.branetor.ui.util;

/**
 * Toggles a fields disabled state
 *
 */
public class CPUTToggleDisabledJS extends CPUTBaseJS {
	/**
	 * Convert to a String
	 *
	 * @return The JS to toggle the field's disabled state
	 */
	public static String toString(CPUTJSParms parms) {
		StringBuffer sb = new StringBuffer("");
		sb.append("function CPUTToggleDisabledJS(target, id)").append(EOL);
		sb.append("{").append(EOL);
		sb.append("  var item = target.document.all(id);").append(EOL);
		// Anything not explicitly disabled becomes disabled, so every call flips the state of the
		// element with that id in target's document.
		sb.append("  if (item.disabled != null && item.disabled == true)").append(EOL);
		sb.append("  {").append(EOL);
		sb.append("    item.disabled = false;").append(EOL);
		sb.append("  }").append(EOL);
		sb.append("  else").append(EOL);
		sb.append("  {").append(EOL);
		sb.append("    item.disabled = true;").append(EOL);
		sb.append("  }").append(EOL);
		sb.append("}").append(EOL);
		return sb.toString();
	}
}
