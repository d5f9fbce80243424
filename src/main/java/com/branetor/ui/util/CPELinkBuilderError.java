/*
 * Wraps either a message or a Throwable in an unchecked Error; toString reports the wrapped
 * Throwable when one was given, else the message.
 */
package com.branetor.ui.util;

class CPELinkBuilderError extends Error
{
   private Throwable th = null;
   private String st = null;
   
   public CPELinkBuilderError (String st)
   {
      this.st = st; 
   }
   
   public CPELinkBuilderError (Throwable th)
   {
      this.th = th; 
   }
   
   public Throwable getInternalThrowable () { return th; }
   
   public String toString () 
   {
      if (th == null)
         return st;
      else
         return th.toString(); 
   }
   


}
