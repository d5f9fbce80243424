package com.branetor.ui.util;

import com.branetor.misc.CPMJavaMailAPI;
import com.branetor.util.xml.CPTXMLUtils;
import org.apache.crimson.tree.XmlDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
<b>CPUTScreen</b> Dynamic screen base class. 
<p>
This is crucial to the user interface package. Static HTML 
documents can contain graphics, JS, style, etc. The same is
possibly required for dynamic documents e.g. hidden layers 
and block levels, meta tags to provide information on a per 
document basis, rather than a whole server.
<P>
The CPUTScreen class provides the following functionality for
dynamic screen objects:
<UL>
<LI> The ability to track the unique UI components and 
the presence of the associated JavaScript.
<LI> Validation support, including error tracking.
<LI> Cookie functionality, for persistant frame-based memory.
<LI> Frame-support for persistant frame-based memory.
<LI> Support for controlling popup windows.
<LI> Public methods for managing the <A HREF="CPUTDocument.html">CPUTDocument</A> 
component which controls the document level context (header, footer, style, js, etc.)
<LI> Several utility methods, including mailing errors,
extraction of style sheet data, bundling of multiple JS functions, and diverse ways to 
integrate the output from other CPUTScreen components.
<LI> Logging methods that can expand in functionality as needed.
<LI> Several methods for obtaining a complete picture of the status of the object, such as
focus, cookies, etc.
<LI> Default modes for various interface implementors, e.g. command, servlets, etc.
<LI> Performance support for browser cache loading via linked JS and CSS.
</UL>
*/
public abstract class CPUTScreen {
  /**
  Debugging.
  */
  public static boolean m_bDEBUG = false;

  /**
  Random number generator.
  */
  protected static Random m_oRN = null;

  /**
  Application name.
  */
  public String m_strAppName = "app";

  /**
  Link JS.  If true JSParms will be converted to links.
  */
  protected boolean m_bLink = false;
  
  /**
  Readable mode.
  */
  protected boolean m_bReadable = true;

  /**
  Cache.
  */
  protected boolean m_bCache = false;

  /**
  Expires.
  */
  protected int m_iExpires = -99;

  /**
  Localization object.
  */
  protected Locale m_oLoc = null;

  /**
  CSS class.
  */
  protected String m_strClass = null;

  /**
  Internal DOM root object.
  */
  protected Node m_oR = null;
  
  /**
  Debug dump string.
  */
  protected String m_strDump = null;
  
  /**
  Header.
  */
  protected String m_strHeader = null;
  
  /**
  Footer.
  */
  protected String m_strFooter = null;

  /**
  Internal DOM application node object.
  */
  protected Node m_oAN = null;
  
  /**
  Internal DOM object.
  */
  protected XmlDocument m_oD = null;

  /**
  Separate document for templates.
  */
  protected XmlDocument m_oA = null;

  /**
  DIV element.
  */
  protected CPUTElement m_oDiv = null;
  
  /**
  Alternate block element.
  */
  protected CPUTElement m_oBlock = null;
  
  /**
  Document object.
  */
  protected CPUTDocument m_oDoc = null;
  
  /**
  Mode (command, servlet, servlet performance, legacy).
  */
  public final static int COMMAND = 0;
  /**
   * SERVLET_PERF switches init() into link mode. getModeInt and getModeString map these values to
   * the "CPUTScreen.X" strings.
   */
  public final static int SERVLET = 1;
  public final static int SERVLET_PERF = 3;

  /**
  Legacy Arch objects.
  */
  public final static int SERVLET_LEGACY = 5000;
  protected int m_iMode = COMMAND;
  
  /**
  Onload() JS function.
  */
  protected final static String LOAD = "load()";
  
  /**
  Controls compuation of onload().
  */
  protected StringBuffer m_oLoad = null;
  
  /**
  Onload() javascript string.
  */
  protected String m_strOnLoad = null;
  
  /**
  Javascript functions.
  */
  protected HashSet m_oJS = null;
  
  /**
  Popup function.
  */
  protected String[] m_oPopup = null;
  
  /**
  List of all errors.
  */
  protected ArrayList m_oErrorList = null;
  
  /**
  Most severe error on the list.
  */
  private String m_strMostSevere = null;
  
  /**
  Any privileges.
  */
  protected HashSet m_oPriv = null;

  /**
  Screen name.
  */
  protected String m_strName = null;

  /**
  CSS string.
  */
  protected StringBuffer m_oCSS = null;
  
  /**
  Cookie jar.
  */
  protected HashMap m_oCookieJar = null;

  /**
  Cookie expiration.  Specifies the number of seconds in the future
  (relative to the current system time) in which to expiration time.
  */
  protected int m_iCookieExpires = 0;
  
  /**
  Cookie variable.
  */
  protected String m_strCookieVar = null;

  /**
  Cookie path.
  */
  protected String m_strCookiePath = null;  
  
  /**
  Cookie domain.
  */
  protected String m_strCookieDomain = null;
  
  /**
  Frame variable in which to pass cookies and 
  other information.
  */
  protected String m_strFrame = null;

  protected String m_strStatus = null;

  /**
  Extra frame params.
  */
  private String m_strExtraFrameParams = null;
  
  /**
  Indicates this UI form will replace a frame on the loaded page.
  */
  protected boolean m_bUsesFrames = false;
  
  /**
  Fields requiring emphasis.
  */
  protected HashSet m_oMarkedFields = null;
  
  /**
  Automatically track UI components, including JS.
  */
  protected HashSet m_oTrackUI = null;

  /**
  General script.
  */
  protected StringBuffer m_oScript = null;
  
  /**
  Forward command.
  */
  protected String m_strForward = null;
  
  /**
  Redirect.
  */
  protected String m_strRedirect = null;

  /**
  Date/time mapping for server usage.
  */
  public final static TimeZone oTZ = TimeZone.getTimeZone("GMT");
  public final static SimpleDateFormat oSDF = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);

  // Debug mode may be switched on for all apps through arch.properties.
  static {
    // arch.properties is read relative to the working directory. Any failure, including a missing
    // file, leaves debug off.
    m_oRN = new Random();
    Properties oProps = new Properties();
    try {
      oProps.load(new FileInputStream(new File("arch.properties")));
      String strDebug = oProps.getProperty("debug");
      if (strDebug != null && strDebug.equals("true")) {
        System.out.println("Setting DEBUG true for all apps.");
        m_bDEBUG = true;
      }
    } catch (Exception e) {}
  }
  
  /**
   * No document object is created here, so methods that check m_oDoc do nothing.
   */
  public CPUTScreen() {
    m_strCookiePath = null;
    m_iCookieExpires = 500000000; // by default, about 15 years in the future
    m_strCookieDomain = null;
  }
  
  /**
  Initialize.
  @param d XML description for UI structure(s).
  @param loc Locale object.  
  @param m Mode.
  */
  public CPUTScreen(
    XmlDocument d
   ,Locale loc
   ,int m
  ) {
    init(d, loc, m);
  } // CPUTScreen(+3 args)

  /**
  Initialize.
  @param d XML description for UI structure(s).
  @param loc Locale object.  
  @param m Mode.
  @param cn Name of the wrapped CSS class.  This value will override any value of the attribute named "class" in the associated XML file.
  */
  public CPUTScreen(
    XmlDocument d
   ,Locale loc
   ,int m
   ,String cn
  ) {
    m_strClass = cn;
    init(d, loc, m);
  } // CPUTScreen(+4 args)

  /**
  Create a screen with just one element node - a header node.
  @param strTitle Title string.
  */
  public CPUTScreen(String strTitle) {
    // This constructor skips init(). The load buffer, JS set and CSS buffer stay null; only the
    // head title and an empty DIV for added elements are set.
    m_oDoc = new CPUTDocument();
    m_oDiv = new CPUTElement("DIV");
    m_oBlock = null;
    CPUTElement oTitle = new CPUTElement("TITLE");
    oTitle.addElement(strTitle);
    m_oDoc.addHead(oTitle);    
    m_strCookiePath = null;
    m_iCookieExpires = 500000000; // by default, about 15 years in the future
    m_strCookieDomain = null;
  }

  /**
  Batch UI creation.  Adds a UI component for every element node.
  @param oUIParms UI parameters.
  */
  public void addAllUIComponents(CPUTUIParms oUIParms) {
    Node oNode = null;
    
    try {
      NodeList oList = m_oD.getElementsByTagName("element");
      // The whole document is checked for any "element" tag first. The walk then covers only
      // siblings that follow the root's first "element" child.
      if (oList.getLength() < 1) return;
      oNode = CPTXMLUtils.getNodeFromParent(m_oR, "element");
      while (oNode != null) {
        oUIParms.setElementNode(oNode);
        addUIComponent(oUIParms);
        oNode = oNode.getNextSibling();
      }
    } catch (SAXException e) {
      debug("CPUTScreen: " + e);
    }
  } // addAllUIComponents

  /**
  Adds a UI element.
  @param oEl Element to add.
  */
  public void addElement(CPUTElement oEl) {
    // An open START block takes elements before the screen's DIV. Null elements are ignored.
    if (m_oBlock != null && oEl != null) {
      m_oBlock.addElement(oEl);
    } else if (m_oDoc != null && oEl != null)
      m_oDiv.addElement(oEl);
  }
  
  /**
  Add a list of errors to the current list of errors.
  @param oErrorList List of errors/warnings.
  */
  public void addErrorList(ArrayList oErrorList) {
    if (oErrorList == null) return;

    Iterator oIter = oErrorList.iterator();
    CPUTError oError = null;
    while (oIter.hasNext()) {
      oError = (CPUTError)oIter.next();
      putError(oError);
    }
  }

  /**
  Method to add a new JS component.
  Must be a compatible Class and Method.
  @param oJSParms JS parameters.
  */
  public void addJS(CPUTJSParms oJSParms) {
    // Without init() the JS set is null and the parms are dropped.
    if (m_oJS != null) m_oJS.add(oJSParms);
  }
  
  /**
  * Add the list of pop-ups to run to the screen's onLoad.  This allow several
  * to pop-up one right after another.  And have it all handled before the page wraps.
  * 
  * @return The final onLoad cmd.
  */
  public String getOnLoadCmd()
  {
    // Each popup entry becomes a CPUTPopupJS call chained after the existing onLoad, or after
    // "load()". A second or third entry that is missing or null becomes ''. For {"a","b"} with
    // no onLoad the result is "load(); CPUTPopupJS('a', 'b', '')".
    if (  m_oPopup != null && m_oPopup.length > 0 ) {
      if ( m_strOnLoad != null ) {
        m_strOnLoad = m_strOnLoad 
              + "; CPUTPopupJS('" + m_oPopup[0] + "'" + ", \'" 
              + ( (m_oPopup.length > 1 && m_oPopup[1] != null)? m_oPopup[1] : "" ) + "\', \'" 
              + ( (m_oPopup.length > 2 && m_oPopup[2] != null)? m_oPopup[2] : "" ) + "\')";
      }
      else {
        m_strOnLoad = "load(); CPUTPopupJS('" + m_oPopup[0] + "'" + ", \'" 
              + ( (m_oPopup.length > 1 && m_oPopup[1] != null)? m_oPopup[1] : "" ) + "\', \'" 
              + ( (m_oPopup.length > 2 && m_oPopup[2] != null)? m_oPopup[2] : "" ) + "\')";
      }

      // Registers the CPUTPopupJS function that the onLoad command calls.
      addJS( new CPUTJSParms( "com.branetor.ui.util.CPUTPopupJS" , null, null) );
    }

    // A status adds "; status='...'". With no onLoad the command falls back to "load()".
    if ( m_strOnLoad != null ) {
      return (m_strOnLoad + (( m_strStatus != null ) ? ("; status='" + m_strStatus + "'") : "" ));
    }
    else {
      return ("load()" + (( m_strStatus != null ) ? ("; status='" + m_strStatus + "'") : "" ));
    }
  }

  /**
  Adds an onload Javascript reference.
  @param s Onload String.
  */
  public void addOnLoad(String s) {
    if (s == null) return;
    if (m_strOnLoad != null) {
      // "load(); " is 8 characters, so substring(8) drops the second prefix. Example: "load();
      // a()" plus "load(); b()" gives "load(); a(); b()". A first call with "x()" gives "load();
      // x()", so the string always begins with a single load() call.
      if (m_strOnLoad.startsWith("load(); ") && s.startsWith("load(); ")) { 
        // custom appends need only have their load removed in cases where
        // they both have loads
        m_strOnLoad += "; " + s.substring(8);
      } else {
        m_strOnLoad += "; " + s;
      }
    } else if (s.startsWith("load(); ")) { // always start with load
      m_strOnLoad = s;
    } else {
      m_strOnLoad = "load(); " + s;
    }
  }

  /**
  Adds any remaining UI components, which are not yet part of the
  UI object.  The config node should represent most aspects of this UI object.  Caution: 
  JavaScript components may not be created if they are needed - 
  <B>Recommended:</B> Use addAllUIComponents() if any JavaScript components
  are being used.
  @param oUIParms UI parameters.
  */
  public void addRemainingUIComponents(CPUTUIParms oUIParms) {
    Node oNode = null;
    
    try {
      oNode = CPTXMLUtils.getNodeFromParent(m_oR, "element");
      while (oNode != null) {
        if (m_oTrackUI != null) {
          String strField = CPUTAtomicUIComponent.getProp(oNode, "name", true, m_oLoc);
          // Without startUITracking() the tracking set is null, so every element is added again.
          if (m_oTrackUI.contains(strField)) {
            oNode = oNode.getNextSibling();
            continue;
          }
        }
        oUIParms.setElementNode(oNode);
        addUIComponent(oUIParms);
        oNode = oNode.getNextSibling();
      }
    } catch (SAXException e) {
      debug("CPUTScreen: " + e);
    }
  } // addRemainingUIComponents

  /**
  Adds another screen's content.  This screen will attempt to integrate
  the second screen's content into it's own.  JS files, cookies, CSS, and 
  context will be incorporated if the member data is present.
  Cookies are replaced on a name-only basis.
  <B>Caution:</B>Any meta tags, titles, etc. will <U>not</U> be transferred.
  @param oScreen Screen to add.
  */
  public void addScreen(CPUTScreen oScreen) {
    if (m_oDoc == null || oScreen == null) return;
    // Only CPUTForm screens are merged. Anything else is silently ignored.
    if (!(oScreen instanceof CPUTForm)) {
      return;
    }

    CPUTForm oAtomicForm = (CPUTForm)oScreen;
    CPUTElement oForm = oAtomicForm.getForm();
    
    m_oDiv.addElement(oForm);
    addOnLoad(oScreen.m_strOnLoad);
    // In link mode the JS set is not merged, because all functions come from the shared app.js.
    if (oScreen.m_oJS != null && m_bLink == false) {
      m_oJS.addAll(oScreen.m_oJS);
    }
    if (oScreen.m_oLoad != null) {
      appendLoad(oScreen.m_oLoad.toString());
    }
    if (oScreen.m_oScript != null) {
      appendScript(oScreen.m_oScript.toString());
    }
    
    if (oScreen.m_oMarkedFields != null) {
      if (m_oMarkedFields == null) {
        m_oMarkedFields = new HashSet();
      }
      m_oMarkedFields.addAll(oScreen.m_oMarkedFields);    
    }
    
    if (oScreen.m_oD != null) {
      applyStyles(oScreen.m_oD);
    }  
    if (oScreen.m_oErrorList != null) {
      addErrorList(oScreen.m_oErrorList);
    }
    // The added screen's forward and redirect replace this screen's values when present.
    if (oScreen.m_strForward != null) {
      m_strForward = oScreen.m_strForward;
    }
    if (oScreen.m_strRedirect != null) {
      m_strRedirect = oScreen.m_strRedirect;
    }
    
    // Cookies.
    HashMap oCookies = oScreen.getCookieJar();
    if (oCookies != null) {    
      Iterator oCookieIter = oCookies.values().iterator();
      while (oCookieIter.hasNext()) {
        CPUTCookie oCookie = (CPUTCookie)oCookieIter.next();
        // Cookies of the same name are merged property by property through setCookie.
        setCookie(oCookie);
      }
    }
  }
  
  /**
  Add a UI component. Requires a certain contextual pre-setup.
  @param oUIParms UI parameters.
  */
  public void addUIComponent(CPUTUIParms oUIParms) {
    if (oUIParms == null) {
      debug("CPUTScreen: addUIComponent: null UI parameters.");
      return;
    }

    Node oNode = oUIParms.getElementNode();
    if (oNode == null) {
      oNode = getElement(oUIParms.getName());
      oUIParms.setElementNode(oNode);
    }
    if (oNode == null) {
      if (m_bDEBUG) debug("CPUTScreen: addUIComponent: Could not find node: " + oUIParms.getName());
      return;
    }

    if (oUIParms.getName() == null) {
      oUIParms.setName(
        CPUTAtomicUIComponent.getProp(oNode, "name", true, m_oLoc)
      );
    }
    
    if (oUIParms.getLocale() == null) {
      oUIParms.setLocale(m_oLoc);
    }

    if (oUIParms.getAppNode() == null) {
      oUIParms.setAppNode(m_oAN);
    }
    if (oUIParms.getPrivileges() == null) {
      oUIParms.setPrivileges(m_oPriv);
    }
    oUIParms.setScreen(this);

    String strClass = CPUTAtomicUIComponent.getProp(oNode, "ui-component", true, m_oLoc);
    if (strClass == null) {
      if (m_bDEBUG) debug("Missing: " + oUIParms.getName() + "ui-component");
      return;
    }

    // Some extra functionality, without having to create "CPUT Components".
    String strCommand = CPUTAtomicUIComponent.getProp(oNode, "command", false, m_oLoc);
    // The non-required lookup is compared with the text "null", which this code treats as "no
    // command". An element with a command produces no component of its own.
    if (!strCommand.equals("null")) {
      // START opens a DIV block. Components added after it go inside this block instead of m_oDiv,
      // until STOP.
      if (strCommand.equals("START")) {
        m_oBlock = new CPUTElement("DIV");
        m_oBlock.setClass(CPUTAtomicUIComponent.getProp(oNode, "class", true, m_oLoc));
        m_oBlock.setID(CPUTAtomicUIComponent.getProp(oNode, "name", true, m_oLoc));
        if (oUIParms != null && !oUIParms.isDisplay()) {
          m_oBlock.addAttribute("style", "display: none");
        }
      } else if (strCommand.equals("STOP")) {
        if (m_oBlock != null) {
          m_oDiv.addElement(m_oBlock);
          m_oBlock = null;
        }
        // All contexts should be clear, because of possible component nesting
        // This method is supposed to be re-entrant.
      }

      // clear any references

      oUIParms.setAppNode(null);
      // The parms object is reused across calls, so its node, name, screen and app node are
      // cleared before returning.
      oUIParms.setScreen(null);
      oUIParms.setElementNode(null);
      oUIParms.setName(null);
      return;
    }

    // Temporarily mark the field if it is in the marked set.
    boolean bUIParms = oUIParms.isMarked();
    // The marked flag is forced on only for this call. The caller's original value is saved in
    // bUIParms and put back at the end.
    if (m_oMarkedFields != null && oUIParms.getName() != null && m_oMarkedFields.contains(oUIParms.getName())) {
      oUIParms.setMarked(true);
    }

    try{
      Class oC = null;
      Method oM = null;
      CPUTElement[] oBlock = null;
        // The ui-component class must have a public static getElement(CPUTUIParms) returning
        // CPUTElement[]. It is called with a null target, as a static method.
        oC = Class.forName(strClass);
        final Class[] PARM = CPUTUIParms.CLASS;
        oM = oC.getMethod("getElement", PARM);
        Object[] atts = new Object[1];
        atts[0] = oUIParms;
        oBlock = (CPUTElement[])oM.invoke(null, atts);
        if (oBlock != null) {
          for (int j=0; j< oBlock.length; j++) {
            // Null entries and a null array are skipped. Every other element goes to the open
            // block if there is one, otherwise to m_oDiv.
            if (oBlock[j] == null) continue;
            if (m_oBlock != null) {
              m_oBlock.addElement(oBlock[j]);
            } else {
              m_oDiv.addElement(oBlock[j]);
            }
          }
        }
    } catch (ClassNotFoundException e) {
      debug("CPUTScreen: addUIComponent: Class not found: " + strClass + " : " + e);
      return;    
    } catch (IllegalAccessException e) {
      debug("CPUTScreen: addUIComponent: Illegal Access: " + strClass + " : " + e);
      return;    
    } catch (NoSuchMethodException e) {
      debug("CPUTScreen: addUIComponent: Method not found: " + strClass + " : " + e);
      return;    
    } catch (InvocationTargetException e) {
      debug("CPUTScreen: addUIComponent: Invocation error: " + strClass + " : " + e.getTargetException());
      e.printStackTrace();
      return;        
    }

    // Track by name as well.
    if (m_oTrackUI != null) {
      // A name is tracked only after its component was built without a reflection error. This is
      // the set addRemainingUIComponents uses to skip elements.
      m_oTrackUI.add(oUIParms.getName());
    }
    
    // clear any references
    oUIParms.setAppNode(null);
    // The reference clearing and the restore of the marked flag happen only on the success path.
    oUIParms.setScreen(null);
    oUIParms.setElementNode(null);
    oUIParms.setName(null);
    oUIParms.setMarked(bUIParms);
  } // addUIComponent
  
  /**
  Adds an add-to load() function appender.
  @oLoad Onload string.
  */
  public void appendLoad(String s) {
    // m_oLoad exists only after init().
    if (s != null) m_oLoad.append(s);
  }

  /**
  Adds an add-to general script.
  @oLoad Script String.
  */
  public void appendScript(String s) {
    if (s != null) {
      if (m_oScript == null) {
        m_oScript = new StringBuffer(s);
      } else {
        m_oScript.append(s);
      }
    }
  }

  /**
  Extracts and applies the CSS from the given document.  In link mode, presuming the 
  original file was named atomicForm.xml on the file system, "atomicForm"
  will be extracted from the system ID and used as the name of the linked CSS file.
  This method is good for pulling in multiple styles from multiple files.
  @param oD XML.
  */
  public void applyStyles(XmlDocument oD) {
    // m_oCSS is created only by init(), so screens built otherwise ignore styles.
    if (m_oCSS == null) return;
    if (!m_bLink) {
      m_oCSS.append(CPUTFormHelper.extractCSS(
        oD, 
        m_oLoc
      ));
    } else {
      String strFile = oD.getSystemId();
      // Example: system ID ".../forms/atomicForm.xml" gives "atomicForm" and href
      // "css/app/atomicForm.css" for app name "app".
      strFile = strFile.substring(0, strFile.lastIndexOf("."));
      int iIndex = strFile.lastIndexOf("/");
      if (iIndex == -1) iIndex = strFile.lastIndexOf("\\");
      // If the path has neither '/' nor '\', no link is added.
      if (iIndex != -1) {
        strFile = strFile.substring(iIndex + 1);
        CPUTElement oLink = new CPUTElement("LINK");
        oLink.addAttribute("type", "text/css");
        oLink.addAttribute("rel", "stylesheet");
        oLink.addAttribute("href", "css/" + m_strAppName + "/" + strFile + ".css");
        
        m_oDoc.addHead(oLink);
      }
    }
  }

  /**
  Applies screen styles.  Use only if applying styles from XmlDocument objects is
  not viable.  In link mode the sheets are added as link tags.
  @param String[] List of CSS sheets to apply. They will be processed in order, but 
  only after any XML-based versions.
  */
  public void applyStyles(String[] strS) {
    if (m_oCSS == null) return;
    if (!m_bLink) {
      m_oCSS.append(CPUTFormHelper.readCSS(strS));
    } else {
      applyStylesAsLinks(strS);
    }
  } // applyStyles

  /**
  Attempts to apply a set of styles as link tags.  This requires
  a browser capable of tracking multiple links with CSS.
  @param String CSS media type.
  @param String[] List of CSS sheets to apply. They will be processed in order, 
  but only after any XML-based versions.
  */
  public void applyStylesAsLinks(String strMedium, String[] strS) {
    if (m_oDoc == null) return;

    // Both arguments must be non-null, or nothing is added.
    if (strS != null && strMedium != null) {
      for (int iS=0; iS<strS.length; iS++) {
        CPUTElement oLink = new CPUTElement("LINK");
        oLink.addAttribute("type", "text/css");
        oLink.addAttribute("rel", "stylesheet");
        oLink.addAttribute("href", strS[iS]);
        
        m_oDoc.addHead(oLink);
      }
    }
  }

  /**
  Attempts to apply a set of styles as link tags.  This requires
  a browser capable of tracking multiple links with CSS.
  @param String[] List of CSS sheets to apply. They will be processed in order, but 
  only after any XML-based versions.
  */
  public void applyStylesAsLinks(String[] strS) {
    if (m_oDoc == null) return;

    // strS must not be null here.
    for (int iS=0; iS<strS.length; iS++) {
      CPUTElement oLink = new CPUTElement("LINK");
      oLink.addAttribute("type", "text/css");
      oLink.addAttribute("rel", "stylesheet");
      oLink.addAttribute("href", strS[iS]);
      
      m_oDoc.addHead(oLink);
    }
  }

  /**
  Clear errors.
  */
  public void clearAllErrors() {
    // The list is created lazily by putError or setErrorList, so one of them must have run first.
    m_oErrorList.clear();
    m_strMostSevere = null;
  }
  
  /**
  Get the current error count.
  @return Number of errors.
  */
  public int countErrors() {
    if (m_oErrorList != null) {
      return m_oErrorList.size();
    } else return 0;
  }
  
  /**
  Debugging.
  */
  public static void debug(String strS) {
    // Messages print only while m_bDEBUG is true, whether it was set by setDebug or by
    // arch.properties.
    if (m_bDEBUG) System.out.println("> " + strS);
  }
  
  /**
  Mails the current error list betwen the given addresses.
  @param strSubject Email subject, defaults to RentalNet TESTING Error: Don't reply.
  @param strFrom Email "from", defaults to alerts@company.example.
  @param strTo Email "to", defaults to alerts@company.example.
  @param strMess Email message body.
  @param strFoot Email message footer.
  */
  public void emailErrors(
    String strSubject
   ,String strFrom
   ,String strTo
   ,String strMess
   ,String strFoot
  ) {
    // No mail is sent when there are no errors.
    if (countErrors() == 0) return;

    CPMJavaMailAPI oMail = new CPMJavaMailAPI();
    StringBuffer oBuf = new StringBuffer();
    String s = new String();

    if (strSubject != null) {
      oMail.setSubject(strSubject);
    } else oMail.setSubject("RentalNet TESTING Error: Don't reply");
    if (strFrom != null) {
      oMail.setFromAddress(strFrom);
    } else oMail.setFromAddress("alerts@company.example");
    if (strTo != null) {
      oMail.setToAddress(strTo);
    } else oMail.setToAddress("alerts@company.example");
    if (strMess != null) {
      oBuf.append(strMess).append("\n");    
    }

    CPUTError oError = null;
    for (int i=0; i<m_oErrorList.size(); i++) {
      oError = (CPUTError)m_oErrorList.get(i);
      // Empty type or code strings are left out of the body.
      if (oError.getType().length() > 0)
        oBuf.append("ERROR TYPE: ").append(oError.getType()).append("\n");
      if (oError.getCode().length() > 0)
        oBuf.append("ERROR #").append(oError.getCode()).append(": ");
      if (oError.getDescription() != null) 
        oBuf.append(oError.getDescription()).append("\n");
    }
    if (strFoot != null) {
      oBuf.append(strFoot).append("\n");    
    }
    s = oBuf.toString();
    oMail.setSmtpHost("smtp.company.example");
    oMail.setMessageBody(s);
    oMail.send();
  }
  
  /**
  Finds a particular cookie.
  @param oReq Request object. 
  @param strName Cookie name.
  */
  public static Cookie findCookie(HttpServletRequest oReq, String strName) {
    Cookie[] oCA = oReq.getCookies();
    // getCookies() returns null when the request carries no cookies.
    if (oCA == null) return null;
    int iC = -1;
    boolean bFound = false;
    for (int i=0; i<oCA.length; i++) {
      // The first cookie whose name matches exactly is returned.
      if (oCA[i].getName().equals(strName)) {
        iC = i;
        bFound = true;
        break;
      }
    }
    if (bFound) return oCA[iC];
    else return null;
  }
  
  /**
  Returns the cookes.
  @return Collection;
  */
  public Collection getAllCookies() {
    if (m_oCookieJar != null) return m_oCookieJar.values();
    else return null;
  }
  
  /**
  Returns the application name.
  @return Application name.
  */
  public String getAppName() {
    return m_strAppName;
  }
  
  /**
  Retrieves a cookie.
  @return Cookie.
  */
  public CPUTCookie getCookie() {
    if (m_oCookieJar != null) {
      return (CPUTCookie)m_oCookieJar.get(getCookieName());
    } else return null;
  }
  
  /**
  Gets the cookie domain.
  @return Cookie domain.
  */
  public String getCookieDomain() {
    return m_strCookieDomain;
  }
  
  /**
  Gets the current cookie jar.
  @return HashMap.
  */
  public HashMap getCookieJar() {
    return m_oCookieJar;
  }
  
  /**
  Returns the cookie name, if present.
  @ return String.
  */
  public String getCookieName() {
    if (m_strCookieVar != null) return m_strCookieVar;
    else return null;
  }
  
  /**
  Gets the cookie path.
  @return Cookie path.
  */
  public String getCookiePath() {
    return m_strCookiePath;
  }
  
  /**
  Returns the dump string.
  @return Dump string.
  */
  public String getDump() {
    return m_strDump;
  }
  
  /**
  Gets a matching element.
  @param strName Name of the node. This searches for the "name" attribute.
  @return Node with the given attribute. Note: This may return null. 
  */
  public Node getElement(String strName) {
    Node oNode = null;
    
    try {
      oNode = CPTXMLUtils.getNodeFromParent(m_oR, "element");
      while (oNode != null) {
        // The first element whose "name" attribute matches exactly is returned.
        if (CPTXMLUtils.extractAttribute(oNode, "name").equals(strName)) {
          return oNode;
        }
        oNode = oNode.getNextSibling();
      }
    } catch (SAXException e) {
      return null;
    }
    return null;
  }
      
  /**
  Returns the complete error list.
  @return List of errors/warnings.
  */
  public ArrayList getErrorList() {
    return m_oErrorList;
  }
  
  /**
  Returns the extra frame parameters.
  @return Frame parajmeter string.
  */
  public String getExtraFrameParams() {
    return m_strExtraFrameParams;
  }
  
  /**
  Returns the forward command.
  @return Forward command.
  */
  public String getForward() {
    return m_strForward;
  }
  
  /**
  Gets the frame name.
  @return Frame name.
  */
  public String getFrame() {
    return m_strFrame;
  }
  
  /**
  Returns the string representation of a frame-based name for the cookie.
  @return Complete cookie name.
  */
  public String getFullCookieName() {
    // Example: frame "main" and cookie "cart" give "main.cart". Either being null gives null.
    if (m_strFrame != null && m_strCookieVar != null)
      return (m_strFrame + "." + m_strCookieVar);
    else return null;
  }
  
  /**
  For certain implementations, this method will estimate IE
  version.  If not IE, it shall return -1.  If it is probable
  IE, it shall return that value, or -1 if that is not possible.
  Does not suroccount different Windows platform versions.
  This relies on HTTP request headers, which may be customized 
  by the client.
  */
  public static double getIEVersion(HttpServletRequest oReq) {
    double dV = -1;    
    Enumeration oList = oReq.getHeaders("User-Agent");    
    while (oList.hasMoreElements()) {
      String strV = (String)oList.nextElement();
      if (strV.indexOf("MSIE") != -1) {
        // The version starts 5 characters after "MSIE", past the space, and runs to the next ';'.
        // Example: "...; MSIE 6.0; Windows..." yields 6.0.
        int iStart = strV.indexOf("MSIE") + 5;
        int iSemi = strV.indexOf(";", iStart);
        strV = strV.substring(iStart, iSemi);
        try {
          dV = Double.parseDouble(strV);
        } catch (NumberFormatException e) {
          // An unparsable version returns -1 here, not a partial value.
          return dV;
        }
        break;
      }
    }    
    return dV;    
  }
      
  /**
  Gets any JavaScript routines associated with this UI component.  Each
  JS component is served by a class named by its function, which must
  provide a static method toString(CPUTJSParms).
  */
  public String getJS() {
    // m_oJS exists only after init(). Screens built with the title or no-argument constructor
    // return just the general script, or null.
    if (m_oJS == null) if (m_oScript != null) return m_oScript.toString(); else return null;
    String strF = null;
    
    // onNo loads are no longer required.
    if (m_oLoad.toString().equals("/*BUILD*/"))
      m_oLoad.setLength(0);
    else {
      m_oLoad.insert(0, "function load(){");
      m_oLoad.append("}");
    }
    
    Iterator oIter = m_oJS.iterator();
    CPUTJSParms oJSParms = null;
    boolean bAdded = false;
    // m_oJS is a HashSet, so functions are emitted in no fixed order and a parms object is emitted
    // once, as its equals() decides.
    while (oIter.hasNext()) {
      oJSParms = (CPUTJSParms)oIter.next();
      strF = oJSParms.getFunction();
      // In link mode every registered function is served from the single js/<app>/app.js file, so
      // only one SCRIPT tag is added to the head.
      if (m_bLink) {
        // js/<app>/app.js
        if (!bAdded) {
          CPUTElement oLink = new CPUTElement("SCRIPT");
          oLink.addAttribute("language", "JavaScript");
          oLink.addAttribute("src", "js/" + m_strAppName + "/app.js");
          m_oDoc.addHead(oLink);
          bAdded = true;
        }
      } else {
        try{
          Class oC = null;      
          oC = Class.forName(strF);
          final Class[] PARM = CPUTJSParms.CLASS;
          Method oM = oC.getMethod("toString", PARM);
          Object[] atts = new Object[1];
          atts[0] = oJSParms;
          // Each generated function is appended after the closing brace of load(), so it sits at
          // top level beside it. Reflection failures are logged through debug() and that function
          // is left out.
          m_oLoad.append((String)oM.invoke(null, atts));
        } catch (ClassNotFoundException e) {
          debug("CPUTScreen: getJS: Class not found: " + strF + " : " + e);
        } catch (IllegalAccessException e) {
          debug("CPUTScreen: getJS: Illegal Access: " + strF + " : " + e);
        } catch (NoSuchMethodException e) {
          debug("CPUTScreen: getJS: Method not found: " + strF + " : " + e);
        } catch (InvocationTargetException e) {
          debug("CPUTScreen: getJS: Invocation error: " + strF + " : " + e.getTargetException());
          e.printStackTrace();
        } catch (NullPointerException e) { // no such member
          debug("CPUTScreen: getJS: Function not found: " + strF + " : " + e);
        }
      }
    }
    if (m_oScript != null && !m_oScript.toString().equals("/*BUILD*/")) {
      return m_oScript.toString() + m_oLoad.toString();
    } else return m_oLoad.toString();
  } // getJS  

  /**
  Returns the locale object.
  @return Locale object.
  */
  public Locale getLocale() {
    return m_oLoc;
  }
  
  /**
  Gets any marked fields, e.g. fields that should be flagged a la "red".
  */
  public HashSet getMarkedFields() {
    return m_oMarkedFields;
  }

  /**
  Maps descriptive string to integer mode.
  @return Integer mode.
  */
  public static int getModeInt(String strMode) {
    if (strMode.compareTo("CPUTScreen.COMMAND") == 0) return COMMAND;
    if (strMode.compareTo("CPUTScreen.SERVLET") == 0) return SERVLET;
    if (strMode.compareTo("CPUTScreen.SERVLET_PERF") == 0) return SERVLET_PERF;
    if (strMode.compareTo("CPUTScreen.SERVLET_LEGACY") == 0) return SERVLET_LEGACY;
    // Any unrecognized string maps to SERVLET_LEGACY.
    return SERVLET_LEGACY;
  }
  
  /**
  Maps int mode to descriptive string.
  @return Descriptive String mode.
  */
  public static String getModeString(int iMode) {
    if (iMode == COMMAND) return "CPUTScreen.COMMAND";
    if (iMode == SERVLET) return "CPUTScreen.SERVLET";
    if (iMode == SERVLET_PERF) return "CPUTScreen.SERVLET_PERF";
    if (iMode == SERVLET_LEGACY) return "CPUTScreen.SERVLET_LEGACY";
    // Unknown modes map to the legacy string, so a round trip through getModeInt gives
    // SERVLET_LEGACY.
    return "CPUTScreen.SERVLET_LEGACY";    
  }
  
  /**
  Gets the most severe error in the list. Based on the priority
  FATAL>ERROR>WARNING.
  @return Type of error.
  */
  public String getMostSevereError() {
    return m_strMostSevere;
  }  
  
  /**
  Returns the screen name.
  @return Screen name.
  */
  public String getName() {
    return m_strName;
  }
  
  /**
   * The array holds location, name and features, in that order, as filled by popup().
   */
  public String[] getPopup() {
    return m_oPopup;
  }
  
  /**
  Random number.
  @return Random integer.
  */
  public int getRN() {
    return m_oRN.nextInt();
  }
  
  /**
  Returns the redirect command.
  @return Redirect command.
  */
  public String getRedirect() {
    return m_strRedirect;
  }
  
  /**
  Serializes the CSS information.
  */
  public String getStyles() {
    // m_oCSS exists only after init().
    return m_oCSS.toString();
  }
  
  /**
  Initialize.
  @param d XML description for UI structure(s).
  @param loc Locale object.  
  @param m Mode.
  */
  private void init(
    XmlDocument d
   ,Locale loc
   ,int m
  ) {
    m_oLoc = loc;
    m_oD = d;
    m_oDoc = new CPUTDocument();

    m_oBlock = null;
    m_iMode = m;
    // Performance mode turns off readable output and turns on link mode. CSS and JS then go out as
    // LINK and SCRIPT references instead of inline text.
    if (m_iMode == SERVLET_PERF) {
      m_bReadable = false;
      m_bLink = true;
    }
    if (d != null) {
      m_oR = d.getDocumentElement();
      m_strName = CPUTAtomicUIComponent.getProp(m_oR, "name", true, m_oLoc);
    }
    if (m_oR != null) {
      // Only the exact value "Y" enables caching.
      m_bCache = CPUTAtomicUIComponent.getProp(m_oR, "cache", false, m_oLoc).equals("Y") ? true : false;
      String strExp = CPUTAtomicUIComponent.getProp(m_oR, "expires", false, m_oLoc);
      if (strExp != null && !strExp.startsWith("null")) {
        try {
          // An unparsable expires value leaves the -99 default, so no caching headers are sent.
          m_iExpires = Integer.parseInt(strExp);
        } catch (NumberFormatException e){}
      }
    }    
    m_oLoad = new StringBuffer();
    m_oJS = new HashSet();
    m_oDiv = new CPUTElement("DIV");
    if (m_oR != null) {
      // A class given to the four-argument constructor is set before init() and takes precedence
      // over the XML "class" attribute.
      if (m_strClass == null) {
        m_strClass = CPUTAtomicUIComponent.getProp(m_oR, "class", true, m_oLoc);
      }
      m_oDiv.setClass(m_strClass);
      m_oDiv.setID(m_strName);
    }
    m_oCSS = new StringBuffer();
    // Cookie defaults are reset on every init(). Domain and path are filled from the request
    // later, in initializeCookie.
    m_strCookiePath = null;
    m_iCookieExpires = 500000000; // by default, about 15 years in the future
    m_strCookieDomain = null;
  }
  
  /**
  Initializes a previously established cookie. The recommended format
  is to include a prefix specifying the frame. This will automatically 
  generate a default cookie if one does not exist.
  @param oReq Request object.
  @return Cookie object.
  */
  public CPUTCookie initializeCookie(HttpServletRequest oReq) {
    CPUTCookie oCookie = null;
    if (getCookieName() != null) {
      oCookie = null;
      if (m_strCookieDomain == null) {
        // Domain and path default from the request on first use. The defaults are kept in the
        // fields for later calls.
        m_strCookieDomain = CPUTCookie.getDefaultDomain(oReq);
      }
      if (m_strCookiePath == null) {
        m_strCookiePath = CPUTCookie.getDefaultPath(oReq);
      }
      oCookie = new CPUTCookie(
        getCookieName()
       ,m_strCookieDomain
       ,m_strCookiePath
       ,m_iCookieExpires
       ,oReq
       ,CPUTScreen.findCookie(oReq, getCookieName())
      );
      
      if (oCookie != null) setCookie(oCookie);      
      // The jar's instance is read back. It may be an earlier cookie of the same name with these
      // properties merged in.
      oCookie = getCookie(); // enforce uniqueness
      // The variable is "frame.name", or null when no frame is set.
      oCookie.setVar(getFullCookieName());
    }
    return oCookie;    
  }
  
  /**
  Accessor: Cache.
  @return Cache.
  */
  public boolean isCache() {
    return m_bCache;
  }
  
  /**
  Checks the request for compression enablement.
  @return true if compression enabled.
  */
  public static boolean isCompressionEnabled(HttpServletRequest oReq) {
    Enumeration oList = oReq.getHeaders("Accept-Encoding");
    while (oList.hasMoreElements()) {
      String strV = (String)oList.nextElement();
      // This is a substring test, so any value containing "gzip" counts.
      if (strV.indexOf("gzip") != -1) {
        return true;
      }
    }
    return false;
  }

  /**
  Are there any errors to report?
  @return Error status.
  */
  public boolean isError() {
    if (m_oErrorList != null) {
      return !m_oErrorList.isEmpty();
    } else return false;
  }
  
  /**
  Is this really an IE browser?
  */
  public static boolean isIE(HttpServletRequest oReq) {
    Enumeration oList = oReq.getHeaders("User-Agent");    
    while (oList.hasMoreElements()) {
      String strV = (String)oList.nextElement();
      if (strV.indexOf("MSIE") != -1) {
        return true;
      }
    }
    return false;
  }
     
  /**
  Checks the request for PDF enablement.
  @return true if PDF enabled.
  */
  public static boolean isPDFEnabled(HttpServletRequest oReq) {
    Enumeration oList = oReq.getHeaders("Accept");
    while (oList.hasMoreElements()) {
      String strV = (String)oList.nextElement();
      if (strV.indexOf("application/pdf") != -1) {
        return true;
      }
    }
    return false;
  }
  
  /**
  Dumps the current errors to the servlet container logging
  system.
  @param oCtx ServletContext.
  */
  public void log(ServletContext oCtx) {
    if (oCtx == null || m_oErrorList == null) return;
    CPUTError oError = null;
    String s = new String();
    for (int i=0; i<m_oErrorList.size(); i++) {
      oError = (CPUTError)m_oErrorList.get(i);
      if (oError.getType().length() > 0)
        s = "ERROR TYPE: " + oError.getType() + "\n";
      if (oError.getCode().length() > 0)
        s += "ERROR #" + oError.getCode() + ": ";
      if (oError.getDescription() != null)
        s += oError.getDescription() + ".\n";
      oCtx.log(s);
    }
  }

  /**
  Dumps the current errors to the servlet container logging
  system.
  @param oReq Request.
  */
  public void log(HttpServletRequest oReq) {
    if (m_oErrorList == null) return;
    CPUTError oError = null;
    String s = new String();
    for (int i=0; i<m_oErrorList.size(); i++) {
      oError = (CPUTError)m_oErrorList.get(i);
      if (oError.getType().length() > 0)
        s = "ERROR TYPE: " + oError.getType() + "\n";
      if (oError.getCode().length() > 0)
        s += "ERROR #" + oError.getCode() + ": ";
      if (oError.getDescription() != null)
        s += oError.getDescription() + ".\n";
      log(oReq, s);
    }
  }
  
  /**
  Logging, with priority.
  @param oReq Request.
  @param iP Priority.
  @param iC Code.
  @param strS Log message.
  */
  public void log(
    HttpServletRequest oReq
   ,int iP
   ,int iC
   ,String strS
  ) { }

  /**
  Logging.
  @param oReq Request.
  @param strS Log message.
  */
  public void log(
    HttpServletRequest oReq
   ,String strS
  ) { }

  /**
  Logging, with exceptions.
  @param oReq Request.
  @param strS Log message.
  @param oE Exception.
  */
  public void log(HttpServletRequest oReq, String strS, Throwable oE) {} 

  /**
  Marks a field.
  @param strField Unique field-name.
  */
  public void markField(String strField) {
    if (m_oMarkedFields == null) {
      m_oMarkedFields = new HashSet();
    }
    m_oMarkedFields.add(strField);
  }
  
  /**
  Output method. Output from the creating screen will be printed to the given writer.
  @param p_oOut Writer to print to.
  */
  public abstract void output(PrintWriter p_oOut);

  /**
  Output method.
  @param oReq HttpServletRequest object.
  @param oRes HttpServletResponse object.
  */
  public void output(
    HttpServletRequest oReq
   ,HttpServletResponse oRes
  ) throws IOException {
    // Compression is allowed by default. It still depends on the request header.
    output(oReq, oRes, true);
  }
  
  /**
  Output method.
  @param oReq HttpServletRequest object.
  @param oRes HttpServletResponse object.
  @param bAllowGZip Allow compression.
  */
  public void output(
    HttpServletRequest oReq
   ,HttpServletResponse oRes
   ,boolean bAllowGZip
  ) throws IOException {
    if (m_iExpires == -1) {
      if (oRes.containsHeader("Cache-Control")) {
        oRes.setHeader("Cache-Control", "no-cache");
      } else {
        oRes.addHeader("Cache-Control", "no-cache");
      }
      if (oRes.containsHeader("Pragma")) {
        oRes.setHeader("Pragma", "no-cache");
      } else {
        oRes.addHeader("Pragma", "no-cache");
      }
      if (oRes.containsHeader("Expires")) {
        oRes.setHeader("Expires", "-1");
      } else {
        oRes.addHeader("Expires", "-1");
      }
    } else if (m_iExpires != -99) {
      // The 1000L makes the product a long. In int arithmetic, any value above 2,147,483 seconds
      // (about 24.8 days) would overflow. Example: 3600 gives an Expires header one hour after the
      // current time, formatted in GMT.
      long lTime = System.currentTimeMillis() + m_iExpires * 1000L;
      // oSDF is static and shared by every screen, so it is locked and the GMT zone is applied
      // again before each format.
      synchronized (oSDF) {
      oSDF.setTimeZone(oTZ);
      if (oRes.containsHeader("Expires")) {
        oRes.setHeader("Expires", oSDF.format(new Date(lTime)));
      } else {
        oRes.addHeader("Expires", oSDF.format(new Date(lTime)));
      }
      }
    }
    String strEnc = null;
    if (oReq != null) strEnc = oReq.getHeader("Accept-Encoding");
    // Compression needs three things: the caller allows it, a request is present, and its
    // Accept-Encoding contains "gzip". The overloads without a request pass null, so they always
    // write uncompressed.
    if (bAllowGZip && strEnc != null && strEnc.indexOf("gzip") != -1) {
      oRes.setHeader("Content-Encoding", "gzip");
      // Content-Encoding is set before the body stream is taken. The GZIP trailer is written only
      // when the writer handed to output(PrintWriter) is closed.
      GZIPOutputStream gzos = new GZIPOutputStream(oRes.getOutputStream());
      PrintWriter oOut = new PrintWriter(gzos);
      output(oOut);
    } else {
      output(oRes.getWriter());
    }
  }
  
  /**
  See output().
  @param oRes HttpServletResponse object.
  */
  public void output(HttpServletResponse oRes) throws IOException {
    // With no request there is no Accept-Encoding header, so this writes uncompressed even though
    // it passes true.
    output(null, oRes, true);
  }

  /**
  Output method.
  @param oRes HttpServletResponse object.
  @param bAllowGZip Allow compression.
  */
  public void output(HttpServletResponse oRes, boolean bAllowGZip) throws IOException {
    output(null, oRes, bAllowGZip);
  }
  
  /**
  Popup window.
  @param strLoc Location.
  @param strName Name.
  @param strFeatures Features.
  */
  public void popup(String strLoc, String strName, String strFeatures) {
    if (m_oPopup == null) {
      m_oPopup = new String[3];
    }
    if (strLoc != null) {
      if (strLoc.indexOf("?") == -1) {
        // The random xx parameter gives each popup URL a distinct query. Example: "a.jsp" becomes
        // "a.jsp?xx=123", and "a.jsp?id=1" becomes "a.jsp?id=1&xx=123". The number may be
        // negative.
        strLoc += "?xx=" + getRN();
      } else strLoc += "&xx=" + getRN();
    }
    m_oPopup[0] = strLoc;
    m_oPopup[1] = strName;
    m_oPopup[2] = strFeatures;
  }
  
  /**
  Add an error to the list.
  @param oError Error object.
  */
  public void putError(CPUTError oError) {
    if (m_oErrorList == null) m_oErrorList = new ArrayList();
    m_oErrorList.add(oError);
    // The first error's type is taken as is, whatever it is. After that, FATAL always wins, ERROR
    // replaces anything but FATAL, and WARNING replaces only types below ERROR. Other types never
    // replace the current value.
    if (m_strMostSevere == null) {
      m_strMostSevere = oError.getType();
    } else if (
      m_strMostSevere != null
      && oError.getType().equals("FATAL")
    ) {
      m_strMostSevere = "FATAL";
    } else if (
      m_strMostSevere != null 
      && oError.getType().equals("ERROR")
    ) {
      if (m_strMostSevere.equals("FATAL")) 
        {} // just keeps FATAL
      else m_strMostSevere = "ERROR";
    } else if (
      m_strMostSevere != null 
      && oError.getType().equals("WARNING")
    ) {
        if (m_strMostSevere.equals("FATAL") || m_strMostSevere.equals("ERROR")) 
          {} // just keeps above
        else m_strMostSevere = "WARNING";
    }
  }
  
  /**
  Resets the screen.  Normally overridden.
  */
  public void reset() { }
  
  /**
  Sets the application name.
  */
  public void setAppName(String s) {
    m_strAppName = s;
  }

  /**
  Sets the cookie.
  @param oCookie New cookie.
  */
  public void setCookie(CPUTCookie oCookie) {
    if (m_oCookieJar != null) {
      // Cookies are matched by name only. For an existing name, the stored object is kept and the
      // incoming properties are copied onto it. Otherwise the new cookie is stored.
      CPUTCookie oX = (CPUTCookie)m_oCookieJar.get(oCookie.getName());
      if (oX != null) {
        Iterator oIter = oCookie.getProps().entrySet().iterator();
        Map.Entry oEntry = null;
        while (oIter.hasNext()) {
          oEntry = (Map.Entry)oIter.next();
          oX.setProp((String)oEntry.getKey(), (String)oEntry.getValue());
        }
      } else m_oCookieJar.put(oCookie.getName(), oCookie);
    } else {
      m_oCookieJar = new HashMap(1); // typically unique
      m_oCookieJar.put(oCookie.getName(), oCookie);
    }
  }
  
  /**
  Sets the cookie domain.  See HTTP specification guidelines
  on valid values, or CPUTCookie.getDefaultDomain() for a commonly
  used formula.
  @param Domain String.
  */
  public void setCookieDomain(String s) {
    m_strCookieDomain = s;
  }
  
  /**
  Sets the cookie jar.  Care should be taken
  in dealing with cookie vars.
  @param oCJ Cookie jar.
  */
  public void setCookieJar(HashMap oCJ) {
    m_oCookieJar = oCJ;
  }
  
  /**
  Method to set cookie name.  This should be used as a prefix to ensure uniqueness from other frames.  This
  may be a frame-based cookie.
  @param strCookie HTTP Cookie name/field.
  */
  public void setCookieName(String strCookie) {
    m_strCookieVar = strCookie;
  }
  
  /**
  Sets the cookie path.  See HTTP specification guidelines
  on valid values, or CPUTCookie.getDefaultPath() for a 
  commonly used formula.  A good practice is to set this at
  the application-level, or for several related applications,
  e.g. a whole site context.
  @param String Cookie path.
  */
  public void setCookiePath(String s) {
    m_strCookiePath = s;
  }
  
  /**
  Debugging.
  */
  public static void setDebug(boolean bDebug) {
    m_bDEBUG = bDebug;
  }
  
  /**
  Sets the dump string.
  */
  public void setDump(String s) {
    m_strDump = s;
  }
  
  /**
  Sets an existing error list.  Assumes the contents
  are single error items, not recursive lists.
  @param oErrorList List of errors/warnings.
  */
  public void setErrorList(ArrayList oErrorList) {
    // The given list is stored, not copied, so later putError calls add to the caller's list. The
    // existing most-severe value is not reset, so it is the starting point for the scan.
    m_oErrorList = oErrorList;
    if (oErrorList == null) return;

    CPUTError oError = null;
    Iterator oIter = oErrorList.iterator();
    while (oIter.hasNext()) {
      oError = (CPUTError)oIter.next();
      if (m_strMostSevere == null) {
        m_strMostSevere = oError.getType();
      } else if (
        m_strMostSevere != null
        && oError.getType().equals("FATAL")
      ) {
        m_strMostSevere = "FATAL";
      } else if (
        m_strMostSevere != null 
        && oError.getType().equals("ERROR")
      ) {
        if (m_strMostSevere.equals("FATAL")) 
          {} // just keeps FATAL
        else m_strMostSevere = "ERROR";
      } else if (
        m_strMostSevere != null 
        && oError.getType().equals("WARNING")
      ) {
          if (m_strMostSevere.equals("FATAL") || m_strMostSevere.equals("ERROR")) 
            {} // just keeps above
          else m_strMostSevere = "WARNING";
      }
    }
  }
  
  /**
  Sets the frame parameters.
  @param strP Frame parameters.
  */
  public void setExtraFrameParams(String strP) {
    m_strExtraFrameParams = strP;
  }
  
  /**
  Sets the focus to a particular control.
  @param strS Control UI component name.
  */
  public void setFocus(String strS) {
    // strS is inserted verbatim, so the caller supplies any quotes. Example: "'userId'" gives
    // CPUTSetFocusJS('userId').
    addOnLoad("CPUTSetFocusJS(" + strS + ")"); 
    addJS(new CPUTJSParms(
      "com.branetor.ui.util.CPUTSetFocusJS"
     ,null
     ,null
    ));
  }

  /**
  Footer data.
  @param s Footer data.
  */
  public void setFooter(String s) {
    if (m_oDoc != null) {
      m_oDoc.m_strFooter = s;
    }
  }
  
  /**
  Sets the forward command.
  @param strS String.
  */
  public void setForward(String strS) {
    m_strForward = strS;
  }
  
  /**
  Sets the frame name.
  @param String frame name.
  */
  public void setFrame(String strF) {
    m_strFrame = strF;
  }

  /**
  Header data.
  @param s Header data.
  */
  public void setHeader(String s) {
    if (m_oDoc != null) {
      m_oDoc.m_strHeader = s;
    }
  }
  
  /**
  Sets any marked fields, e.g. fields that should be flagged a la "red".
  @param oF Hash set of field names.
  */
  public void setMarkedFields(HashSet oF) {
    m_oMarkedFields = oF;
  }
  
  /**
  Sets a meta tag.
  @param strHttpEquiv HTTP equiv.
  @param strURL URL.
  @param strContent Content.
  @param strScheme Scheme.
  */
  public void setMetaTag(String strHttpEquiv, String strURL, String strContent, String strScheme) {
    if (m_oDoc != null) {
      CPUTElement oMeta = new CPUTElement("META");
      if (strHttpEquiv != null) oMeta.addAttribute("HTTP-EQUIV", strHttpEquiv);
      if (strURL != null) oMeta.addAttribute("URL", strURL);
      if (strContent != null) oMeta.addAttribute("CONTENT", strContent);
      if (strScheme != null) oMeta.addAttribute("SCHEME", strScheme);
      m_oDoc.addHead(oMeta);
    }
  }

  /**
  Sets the popup array.
  @param strA Popup array.
  */
  public void setPopup(String[] strA) {
    m_oPopup = strA;
  }
  
  /**
  Sets the redirect command.
  @param strS String.
  */
  public void setRedirect(String strS) {
    m_strRedirect = strS;
  }

  /**
  Sets the status.
  @param String Status.
  */
  public void setStatus(String strS) {
    m_strStatus = strS;
  }
  
  /**
  States whether this is a UI frames page or not.
  @param b Boolean status.
  */
  public void setUsesFrames(boolean b) {
    m_bUsesFrames = b;
  }
  
  /**
  Begins to automatically track UI components, including JS.
  */
  public void startUITracking() {
    m_oTrackUI = new HashSet();
  }
  
  /**
  Does this use any frames?
  @return UI frames status.
  */
  public boolean usesFrames() {
    return m_bUsesFrames;
  }
}
