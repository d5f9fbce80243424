/*
 * Generates the client-side script that folder DIVs call from their onClick handler. The script
 * finds the folder's children container and its toggle link by appending "C" and "I" to the
 * clicked element's ID, flips the container between hidden and shown, and sets the link's class
 * and text from the four values passed in.
 */
package com.branetor.ui.util;

public class CPUTTreeFolderJS extends CPUTBaseJS
{
public CPUTTreeFolderJS()
{
  super();
}

public static String toString( CPUTJSParms oParms )
{
  StringBuffer sBuf = new StringBuffer();

  sBuf.append("function CPUTTreeFolderJS(f, oi, oc, ci, cc)").append( EOL );
  sBuf.append("{").append( EOL );
  sBuf.append("  var tgt = f.id + \"C\";").append( EOL );
  sBuf.append("  var img = f.id + \"I\";").append( EOL );
  sBuf.append("  tgt = document.all(tgt);").append( EOL );
  sBuf.append("  img = document.all(img);").append( EOL );
  // The container's current display value decides the direction. A container that starts with no
  // inline display value takes the collapse branch on the first click.
  sBuf.append("  if (tgt.style.display == \"none\")").append( EOL );
  sBuf.append("  {").append( EOL );
  sBuf.append("    tgt.style.display = \"block\";").append( EOL );
  sBuf.append("    img.className = oc;").append( EOL );
  sBuf.append("    img.innerHTML = oi;").append( EOL );
  sBuf.append("  }").append( EOL );
  sBuf.append("  else").append( EOL );
  sBuf.append("  {").append( EOL );
  sBuf.append("    tgt.style.display = \"none\";").append( EOL );
  sBuf.append("    img.className = cc;").append( EOL );
  sBuf.append("    img.innerHTML = ci;").append( EOL );
  sBuf.append("  }").append( EOL );
  sBuf.append("}");

  return (sBuf.toString());
}

}
