/*
 * Builds, caches and returns script text that defines two functions, CPUTWaitJS and noclick.
 * CPUTWaitJS points the body's onclick handler, and every form element's onclick and onchange
 * handlers, at noclick. It also sets a wait cursor when the browser reports MSIE 5.5 or later.
 */
package com.branetor.ui.util;

//==============================================================================
// CPUTWaitJS
//==============================================================================
public class CPUTWaitJS extends CPUTBaseJS
  {
  /**
   * Shared by all callers. It stays null until the first call fills it, and it is never rebuilt
   * after that.
   */
  private static StringBuffer m_bufScript = null;   
  
  /**
   * Synchronized so that two threads cannot both see a null buffer and append into it at the same
   * time.
   */
  public static synchronized String toString ( CPUTJSParms oJSParms)
    {
     if ( m_bufScript == null )
       {
         m_bufScript = new StringBuffer() ;
         m_bufScript.append ( "function CPUTWaitJS()") ; 
         m_bufScript.append ( EOL ) ;
         m_bufScript.append ( "{") ; 
         m_bufScript.append ( EOL ) ;

         m_bufScript.append ( "if ( document.body )" ) ; 
         m_bufScript.append ( EOL ) ;
         m_bufScript.append ( "document.body.onclick = noclick;" ) ; 
         m_bufScript.append ( EOL ) ;

         m_bufScript.append ( "var v = navigator.appVersion;" ) ; 
         m_bufScript.append ( EOL ) ;
         // This if and the next one have no braces, so both only guard the addRule line. For
         // example, an appVersion containing "MSIE 6.0;" gives parseFloat("6.0; ...") = 6, which
         // is at least 5.5.
         m_bufScript.append ( "if ( parseFloat ( v.substr ( v.indexOf( \"MSIE \") + 5 )) >= 5.5 )" ) ; 
         m_bufScript.append ( EOL ) ;
         m_bufScript.append ( "if ( document.styleSheets.length > 0 )" ) ; 
         m_bufScript.append ( EOL ) ;
         // addRule is the Internet Explorer stylesheet call. Index 0 puts the "*" wait-cursor rule
         // first in the first stylesheet.
         m_bufScript.append ( "document.styleSheets[0].addRule ( \"*\", \"cursor:wait\", 0 );" ) ; 
         m_bufScript.append ( EOL ) ;
             
         m_bufScript.append ( "var f = document.forms;" ) ; 
         m_bufScript.append ( EOL ) ;
         m_bufScript.append ( "for ( var i = 0; i < f.length; i++ )" ) ; 
         m_bufScript.append ( EOL ) ;
         m_bufScript.append ( "{" ) ; 
         m_bufScript.append ( EOL ) ;
         m_bufScript.append ( "var e = f[i].elements;" ) ; 
         m_bufScript.append ( EOL ) ;
         m_bufScript.append ( "for ( var j = 0; j < e.length; j++ )" ) ; 
         m_bufScript.append ( EOL ) ;
         m_bufScript.append ( "{" ) ; 
         m_bufScript.append ( EOL ) ;
         // Both handlers are replaced, so each control ignores clicks and change events while the
         // page waits.
         m_bufScript.append ( "e[j].onclick = noclick;" ) ; 
         m_bufScript.append ( EOL ) ;
         m_bufScript.append ( "e[j].onchange = noclick;" ) ; 
         m_bufScript.append ( EOL ) ;
         m_bufScript.append ( "} // end for" ) ; 
         m_bufScript.append ( EOL ) ;
        //
        // end of forms
        //
         m_bufScript.append ( "} // end for var i" ) ; 
         m_bufScript.append ( EOL ) ;
        //
        // end wait
        //
         m_bufScript.append ( "} // end wait" ) ; 
         m_bufScript.append ( EOL ) ;
             
         m_bufScript.append ( "function noclick()" ) ; 
         m_bufScript.append ( EOL ) ;
         m_bufScript.append ( "{" ) ; 
         m_bufScript.append ( EOL ) ;
            
         // Returning false from an event handler cancels the event's default action.
         m_bufScript.append ( "return false;" ) ; 
         m_bufScript.append ( EOL ) ;
         m_bufScript.append ( "} // end noclick" ) ; 
           
         m_bufScript.append ( EOL ) ;        
       }
              
      // Each call returns a fresh String copied from the cached buffer.
      return m_bufScript.toString() ;
    }
  }
