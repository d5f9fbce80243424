package com.branetor.util.xml;

import java.io.File;
import java.io.FileFilter;

public class CPTXMLFilter implements FileFilter {
	// Accepts files whose name starts with 'P' and ends with ".xml"
	public boolean accept(File f) {
		String fname = f.getName();
		// Only the first ".xml" must sit at the end, so "P.xml.xml" fails; matching is
		// case-sensitive.
		if ((fname.charAt(0) == 'P') && (fname.length() > 4)
				&& (fname.indexOf(".xml") == (fname.length() - 4)))
			return true;
		else
			return false;
	}

}
