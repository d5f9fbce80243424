package com.branetor.misc;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Builds a plain-text e-mail and sends it through JavaMail. The message becomes two-part once a
 * file name or a second body is set; otherwise only the first body is sent.
 */
public class CPMJavaMailAPI
{
   // Object variables
   String m_strSubject = null;
   String m_strToAddress = null;
   Vector m_vecToAddress = null;
   String m_strFromAddress = null;
   String m_strSmtpHost = null;
   String m_strBody1 = null;
   String m_strBody2 = null;
   String m_strFileName = null;
   Properties m_props = null;
   /**
    * Set by setFileName with a non-null name or by the two-argument setMessageBody. Within this
    * class only resetOptions clears it.
    */
   boolean m_boolMulti = false;
   
  /**
   * This constructor creates an empty MailMessage object.
   *
   */
   public CPMJavaMailAPI()
   {
      // Gives every field its starting value, including a non-null address list and property set.
      resetOptions();
   }
    
   
 /**
  * Add the specified address to the TO address (or addresses) of the MailMessage.
  *
  * @param strToAddress The destination e-mail address for this message; fully qualified name.
  */
   public void addToAddress(String strToAddress)
   {
      // Add the TO address
      m_vecToAddress.addElement(strToAddress);
   }

 /**
  * Retrieves this message's attachment file name.
  *
  * @return The attachment file name; may be null.
  */
   public String getFileName() { return m_strFileName; }
    

 /**
  * Retrieves this message's FROM address.
  *
  * @return The source e-mail address for this message; fully qualified name.
  */
   public String getFromAddress() { return m_strFromAddress; }
    

 /**
  * Retrieves the SMTP host address for this message.
  *
  * @return The host address is in string form; fully qualified name.
  */
   public String getSmtpHost() { return m_strSmtpHost; }
    

 /**
  * Retrieves this message's SUBJECT.
  *
  * @return The subject line of the e-mail message.  May be null.
  */
   public String getSubject() { return m_strSubject; }
    

 /**
  * Retrieves the TO addresses for this message.
  *
  * @return The destination e-mail address for this message; fully qualified name.
  */
   public Enumeration getToAddress() { return m_vecToAddress.elements(); }
    

 /**
  * Load the contents of a file located on the server into a string.
  *
  * @return The string constructed from the text contained within the file,
  *         or the error message if the file could not be read.
  */
   private String loadAttachment(String strFileName)
   {
     // Locals
      StringBuffer sbFileContents = new StringBuffer();
      BufferedReader br = null;
      String strLine = null;
      
      InputStreamReader reader;
     // Load the contents of the file located at the specified file name
      try
      {
         // A relative name resolves against the process working directory.
         reader = new FileReader(strFileName);
      }
      catch (FileNotFoundException e1)
      {
         System.out.println(e1.getMessage());
         // The error text is returned in place of the file contents, so it becomes the second body
         // part.
         return e1.getMessage();
      }

      try
      {
         br = new BufferedReader(reader);
         strLine = br.readLine();
         while (null != strLine)
         {
            // readLine strips line terminators, so each line's end is put back.
            sbFileContents.append(strLine).append('\n');
            strLine = br.readLine();
         }
         reader.close();
      }
      catch (IOException e2)
      {
         System.out.println(e2.getMessage());
         return e2.getMessage();
      }
      
      return sbFileContents.toString();
   }
   
   
 /**
  * Resets all message attributes (subject, addresses, host, bodies,
  * attachment file name and mail properties) to their initial state.
  *
  */
   public void resetOptions()
   {
      m_strSubject = null;
      m_strToAddress = null;
      // An empty list rather than null, so addresses can be appended right after construction.
      m_vecToAddress = new Vector();
      m_strFromAddress = null;
      m_strSmtpHost = null;
      m_strBody1 = null;
      m_strBody2 = null;
      m_strFileName = null;
      // setSmtpHost writes into this object, so it must exist before any host is set.
      m_props = new Properties();
      m_boolMulti = false;
   }
    
   
 /**
  * Sets up an email session, creates a message
  * (which may consist of multiple parts),
  * and then sends the message using the 
  * Simple Mail Transfer Protocol (SMTP).
  *
  * @return TRUE if the e-mail message was sent via SMTP; FALSE otherwise
  */
   public boolean send()
   {
      // Check for validity of the TO address, FROM address, and HOST
      if (m_vecToAddress == null || m_strFromAddress == null || m_strSmtpHost == null)
         return false;
      
      // Setup the mail properties for this message
      if (m_props != null)
         m_props.put("mail.debug", "false");
      
      // Initialize the JavaMail Session
      Session session = Session.getInstance(m_props, null);
      session.setDebug(false);
        
      try
      {
         // construct the message
         MimeMessage msg;
         msg = new MimeMessage(session);
         msg.setFrom(new InternetAddress(m_strFromAddress));

         // Parse the TO address list and convert to addresses array
         InternetAddress[] addresses = new InternetAddress[m_vecToAddress.size()];
        
         int iLoop = 0;
         Enumeration enumEmail = m_vecToAddress.elements();

         while (enumEmail.hasMoreElements())
         {
            // A malformed address throws AddressException, a MessagingException, so send returns
            // false before anything is sent.
            addresses[iLoop++] = new InternetAddress((String) enumEmail.nextElement());
         }
        
         msg.setRecipients(Message.RecipientType.TO, addresses);
         msg.setSubject(m_strSubject);
        
         // If this is NOT a multi-part mime message...
         if (!m_boolMulti)
         {
            // Create a single-part MIME message
            msg.setContent(m_strBody1, "text/plain");
         }
         // Else this is a multi-part mime message...
         else
         { 
            // Create a multi-part MIME message
            MimeBodyPart mbp1, mbp2;
            mbp1 = new MimeBodyPart();
            mbp1.setContent(m_strBody1, "text/plain");

            // If there's nothing contained within body2,
            // then load the file and use it's contents as the body; without a file it stays empty
            if (m_strBody2 == null)
               m_strBody2 = (getFileName() == null) ? "" : loadAttachment(getFileName());

            // Add the file attachment to the MIME message
            mbp2 = new MimeBodyPart();
            // If body2 was loaded from the file above, that text stays in m_strBody2, so later
            // sends reuse it without rereading the file.
            mbp2.setContent(m_strBody2, "text/plain");
            // The file name only labels the part; its content is always sent as text/plain.
            if (m_strFileName != null)
               mbp2.setFileName(m_strFileName);
           
            Multipart mp = new MimeMultipart();
            mp.addBodyPart(mbp1);
            mp.addBodyPart(mbp2);
           
            msg.setContent(mp);
         }
        
         msg.setSentDate(new Date());
        
         Transport.send(msg);
      }
      catch (MessagingException mex)
      {
         // Any JavaMail failure, whether parsing an address or transporting the message, is
         // printed and reported as false.
         mex.printStackTrace();
         return false;
      }

      return true;
   }
   
   
 /**
  * Sets this message's attachment file name.
  *
  * @param strFileName E-mail attachment file name.
  */
   public void setFileName(String strFileName)
   {
      // A null name stores null but does not clear a multi-part flag set earlier.
      m_strFileName = strFileName;
      // If we were given a file name, then we'll be making a multi-part message (attachment exists)
      if (m_strFileName != null)
         m_boolMulti = true;
   }
   
   
 /**
  * Sets this message's FROM address.
  *
  * @param strFrom The source e-mail address for this message; fully qualified name.
  */
   public void setFromAddress(String strFrom)
   {
      m_strFromAddress = strFrom;
   }
    

 /**
  * Sets this message's body.
  *
  * @param strBody Message body information
  */
   public void setMessageBody(String strBody)
   {
      m_strBody1 = strBody;
   }


 /**
  * Sets this message's two body parts, making it a multi-part message.
  *
  * @param strBody1 First message body part
  * @param strBody2 Second message body part
  */
   public void setMessageBody(String strBody1, String strBody2)
   {
      // Either body may be null. A null second body makes send load the attachment file instead.
      m_boolMulti = true;
      m_strBody1 = strBody1;
      m_strBody2 = strBody2;
   }
   
   
 /**
  * Sets this message's SMTP host server.
  * <p>
  * By default there is no host set for this message. 
  * <p>
  * The SMTP host should be set via this method before the MailMesssage is sent.
  *
  * @param strHost The host address is in string form; fully qualified name.
  */
   public void setSmtpHost(String strHost)
   {
      // JavaMail reads the host from the session properties to choose the server. The field copy
      // is what send checks for null.
      m_props.put("mail.smtp.host", strHost);
      m_strSmtpHost = strHost;
   }
   
    
 /**
  * Sets this message's subject.
  *
  * @param strSubject The subject line of the e-mail message.
  */
   public void setSubject(String strSubject)
   {
      m_strSubject = strSubject;
   }
   
   
 /**
  * Adds a TO address to this message.
  * <p>
  * By default no TO address is set for this message. 
  * <p>
  * At least one TO address should be set via this method before the MailMessage is sent.
  *
  * @param strToAddress The destination e-mail address for this message; fully qualified name.
  */
   public void setToAddress(String strToAddress)
   {
      // Append the TO address
      m_vecToAddress.addElement(strToAddress);
   }

}
