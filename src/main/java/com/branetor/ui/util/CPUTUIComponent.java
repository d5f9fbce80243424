/*
 * Provides a fallback renderer and a privilege check for UI components. getElement logs the
 * component name and returns one DIV holding a notice text. isAllowed grants a node by
 * privilege-set membership, then may narrow that grant by comparing the user's and the element's
 * CPUTLocation values.
 */
package com.branetor.ui.util;

import java.util.HashSet;
import java.util.Iterator;

public class CPUTUIComponent
{
	public CPUTUIComponent() {}
	public static CPUTElement[] getElement(CPUTUIParms parms)
	{
		CPUTScreen.debug("Undefined UI Component Class: " + parms.getName());
		CPUTElement[] array = new CPUTElement[1];
		CPUTElement elem = new CPUTElement("DIV");
		elem.addElement("getElement() not defined");
		array[0] = elem;
		return array;
	}

	public static boolean isAllowed(String nodeName, HashSet priv, CPUTLocation userLoc, CPUTLocation elemLoc)
	{
		// Enabled up front when there is nothing to check: no privilege set, no node name, or the
		// name "null" or "N/A".
		boolean enabled = (priv == null || nodeName == null || nodeName.equals("null") || nodeName.equals("N/A")) ? true : false;
		// An empty set or an empty name skips this block and leaves the node disabled; e.g. node
		// "X" with an empty set returns false.
		if (!enabled && priv != null && priv.size() != 0 && nodeName.length() != 0)
		{
			if (priv.contains(new CPUTLocationPriv(nodeName, 'A')))
			{
				enabled = true;
				if (userLoc != null && elemLoc != null)
				{
					Iterator iter = priv.iterator();
					while (iter.hasNext())
					{
						Object obj = iter.next();
						if (obj instanceof IPUTLocationPriv)
						{
							IPUTLocationPriv lp = (IPUTLocationPriv)obj;
							if (lp.getCode().equals(nodeName))
							{
								// The first entry with this code in iteration order decides,
								// because of the break: 'C' compares reports-to values, 'O'
								// compares locations, and a null on either side keeps the grant.
								if (lp.getLocationRule() == 'C')
								{
									if (userLoc.getReportsTo() != null && elemLoc.getReportsTo() != null)
									{
										if (userLoc.getReportsTo().equals(elemLoc.getReportsTo()))
											enabled = true;
										else
											enabled = false;
									}
								}
								else if (lp.getLocationRule() == 'O')
								{
									if (userLoc.getLocation() != null && elemLoc.getLocation() != null)
									{
										if (userLoc.getLocation().equals(elemLoc.getLocation()))
											enabled = true;
										else
											enabled = false;
									}
								}
								break;
							}
						}
						else
						{
							// a privilege without location rules is passed over
							continue;
						}
					}
				}
			}
			else
			{
				enabled = false;
			}
		}
		return enabled;
	}
}
