/*
 * Holds JavaScript fragments for generated pages and static helpers that shrink CSS and JavaScript
 * text by deleting comments, line feeds and extra whitespace. STRSINGLE installs the function from
 * STRWAIT as an event handler, so the two are meant to be emitted together. STRBYTEXT is a nested
 * function to be pasted inside another script function. Both compressors copy their input into one
 * StringBuffer and search again after every edit, so each pattern is removed until none is left.
 * compressJS relies on indexOfLineComment to find comment starters that lie outside quoted text.
 */
package com.branetor.ui.util;

public class CPUTBaseJS
{
     /**
      * Separator between script lines; compressJS later deletes every line feed, so script built
      * with it must not rely on line breaks to end a statement.
      */
     static protected String EOL = "\n";

     /**
      * Fragment that needs a variable bSingle in the enclosing function: when it is true, the
      * element that raised the current event gets a wait cursor. Its onsubmit handler (for a FORM
      * tag) or else its onclick handler is set to CPUTWait, so a second submit or click only shows
      * an alert.
      */
     static protected String STRSINGLE = 
      "  if (bSingle)" + EOL +
      "  {" + EOL +
      "    var elem = window.event.srcElement;" + EOL +
      "    if (elem != null)" + EOL +
      "    {" + EOL +
      "      elem.style.cursor = 'wait';" + EOL +
      "      if (elem.tagName != null  && (elem.tagName == 'FORM' || elem.tagName == 'form'))" + EOL +
      "      {" + EOL +
      "        elem.onsubmit = CPUTWait;" + EOL +
      "      }" + EOL +
      "      else" + EOL +
      "      {" + EOL +
      "        elem.onclick = CPUTWait;" + EOL +
      "      }" + EOL +
      "    }" + EOL +
      "  }";

     /**
      * A function declared inside the script function that uses it. It sorts a text array as
      * strings and moves each value of the matching array with its text.
      */
     static protected String STRBYTEXT = 
      "  function CPUTSortByText(arrText, arrValue)" + EOL +
      "  {" + EOL +
      "    var arrPair = new Array(), k;" + EOL +
      "    for (k = 0; k < arrText.length; k++) arrPair[k] = [arrText[k], arrValue[k]];" + EOL +
      "    arrPair.sort(function(a, b) { return a[0] < b[0] ? -1 : (a[0] > b[0] ? 1 : 0); });" + EOL +
      "    for (k = 0; k < arrPair.length; k++) { arrText[k] = arrPair[k][0]; arrValue[k] = arrPair[k][1]; }" + EOL +
      "  }";

     /**
      * Handler installed by STRSINGLE; returning false cancels the event it is attached to.
      */
     static protected String STRWAIT = 
      "function CPUTWait(e)" + EOL +
      "{" + EOL +
      "    alert('Operation in progress.');" + EOL +
      "    return false;" + EOL +
      "}";

 /*
  * Compress a CSS string 
  */
  static protected String compressCSS(String strCSS)
  {
      // Null input gives null back.
      if (strCSS == null)
         return null;
      
      // strBuffer is a String snapshot of strTempBuffer, refreshed after each edit so that
      // positions from indexOf match the buffer being changed.
      String strBuffer = strCSS;
      StringBuffer strTempBuffer = new StringBuffer(strBuffer);
      int iPos = 0;

      //Replace tab chars with ' ' (space)
      iPos = strBuffer.indexOf("\t");
      while (iPos != -1) 
      {
         // Tabs become spaces first, so the space collapse below covers them too.
         strTempBuffer.replace(iPos,iPos+1," ");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf("\t");
      }
      
      //Delete \n (line feed)
      iPos = strBuffer.indexOf("\n");
      // Only line feeds are removed; a carriage return is kept.
      while (iPos != -1) 
      {
         strTempBuffer.delete(iPos,iPos + 1);
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf("\n");
      }

      
      //Replace 2 spaces with 1 space
      iPos = strBuffer.indexOf("  ");
      // This loop searches strTempBuffer directly and does not refresh strBuffer, so any step
      // added after it must read strTempBuffer.
      while (iPos != -1) 
      {
         // A run of spaces shrinks to one, so "td  a" becomes "td a".
         strTempBuffer.replace(iPos,iPos+2," ");
         iPos = strTempBuffer.toString().indexOf("  ");
      }
     
     //Return the compressed string
      return strTempBuffer.toString();
   }
  
  
 /*
  * Index of the first "//" that starts a comment, one outside the quoted strings of its line
  */
  static private int indexOfLineComment(String str)
  {
      // Each candidate is checked by rescanning its own line from the start while tracking which
      // quote character is open, and quote state does not carry across lines. Example: in var s =
      // 'a//b'; // c the first candidate is inside the quoted text and is skipped, and the second
      // one is returned.
      int iPos = str.indexOf("//");
      while (iPos != -1)
      {
         char cQuote = 0;
         // lastIndexOf gives -1 on the first line, so the +1 starts the scan at index 0.
         for (int i = str.lastIndexOf('\n', iPos) + 1; i < iPos; i++)
         {
            char c = str.charAt(i);
            // A backslash skips the next character, so an escaped quote neither opens nor closes a
            // string.
            if (c == '\\') i++;
            else if (cQuote == 0 && (c == '\'' || c == '"')) cQuote = c;
            else if (c == cQuote) cQuote = 0;
         }
         if (cQuote == 0) return iPos;
         // Searching from iPos + 2 moves past the rejected pair.
         iPos = str.indexOf("//", iPos + 2);
      }
      return -1;
  }

 /*
  * Compress a Javascript string 
  */
  static protected String compressJS(String strJS)
  {
      if (strJS == null)
         return null;
      
      String strBuffer = strJS;
      StringBuffer strTempBuffer = new StringBuffer(strBuffer);
      int iPos = 0;
      int iPos2 = 0;


      //Delete single line comments
      iPos = indexOfLineComment(strBuffer);
      iPos2 = strBuffer.indexOf("\n",iPos);
      while (iPos != -1 && iPos2 != -1 && iPos2 > iPos) 
      {
         strTempBuffer.delete(iPos,iPos2 + 1);
         strBuffer = strTempBuffer.toString();
         iPos = indexOfLineComment(strBuffer);
         iPos2 = strBuffer.indexOf("\n",iPos);
      }

      //Replace tab chars with ' ' (space)
      iPos = strBuffer.indexOf("\t");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+1," ");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf("\t");
      }
      
      
      //Delete multiple line comments
      iPos = strBuffer.indexOf("/*");
      iPos2 = strBuffer.indexOf("*/",iPos);
      while (iPos != -1 && iPos2 != -1 && iPos2 > iPos) 
      {
         strTempBuffer.delete(iPos,iPos2 + 2);
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf("/*");
         iPos2 = strBuffer.indexOf("*/",iPos);
      }
      
      //Delete \n (line feed)
      iPos = strBuffer.indexOf("\n");
      // Line feeds go only after both kinds of comment are gone; a // comment left in place would
      // otherwise reach the end of the whole script.
      while (iPos != -1) 
      {
         strTempBuffer.delete(iPos,iPos + 1);
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf("\n");
      }

      //Replace 2 spaces with 1 space
      iPos = strBuffer.indexOf("  ");
      // Collapsing runs to one space first means each trim step below only has to remove a single
      // space per side.
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2," ");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf("  ");
      }
      
      //Trim the space before and after braces, parentheses and operators
      iPos = strBuffer.indexOf(" {");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,"{");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf(" {");
      }
      iPos = strBuffer.indexOf("{ ");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,"{");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf("{ ");
      }
      iPos = strBuffer.indexOf(" }");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,"}");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf(" }");
      }
      iPos = strBuffer.indexOf("} ");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,"}");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf("} ");
      }
      iPos = strBuffer.indexOf(" (");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,"(");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf(" (");
      }
      iPos = strBuffer.indexOf("( ");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,"(");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf("( ");
      }
      iPos = strBuffer.indexOf(" )");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,")");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf(" )");
      }
      iPos = strBuffer.indexOf(") ");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,")");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf(") ");
      }
      iPos = strBuffer.indexOf(" =");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,"=");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf(" =");
      }
      iPos = strBuffer.indexOf("= ");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,"=");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf("= ");
      }
      iPos = strBuffer.indexOf(" ,");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,",");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf(" ,");
      }
      iPos = strBuffer.indexOf(", ");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,",");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf(", ");
      }
      iPos = strBuffer.indexOf(" ;");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,";");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf(" ;");
      }
      iPos = strBuffer.indexOf("; ");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,";");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf("; ");
      }
      iPos = strBuffer.indexOf(" +");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,"+");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf(" +");
      }
      iPos = strBuffer.indexOf("+ ");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,"+");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf("+ ");
      }
      iPos = strBuffer.indexOf(" >");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,">");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf(" >");
      }
      iPos = strBuffer.indexOf("> ");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,">");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf("> ");
      }
      iPos = strBuffer.indexOf(" <");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,"<");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf(" <");
      }
      iPos = strBuffer.indexOf("< ");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+2,"<");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf("< ");
      }
      // Two-character operators replace three characters, the space included, with two.
      iPos = strBuffer.indexOf(" ||");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+3,"||");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf(" ||");
      }
      iPos = strBuffer.indexOf("|| ");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+3,"||");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf("|| ");
      }
      // A space before != does not match the " =" pattern, so it needs its own.
      iPos = strBuffer.indexOf(" !=");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+3,"!=");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf(" !=");
      }
      iPos = strBuffer.indexOf("!= ");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+3,"!=");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf("!= ");
      }
      iPos = strBuffer.indexOf(" &&");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+3,"&&");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf(" &&");
      }
      iPos = strBuffer.indexOf("&& ");
      while (iPos != -1) 
      {
         strTempBuffer.replace(iPos,iPos+3,"&&");
         strBuffer = strTempBuffer.toString();
         iPos = strBuffer.indexOf("&& ");
      }

      
      
      //Return the compressed string
      return strTempBuffer.toString();
  }
  
  
  
}
