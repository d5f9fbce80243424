package com.branetor.ui.util;

import com.branetor.util.xml.CPTXMLUtils;
import org.apache.crimson.tree.XmlDocument;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.ServletRequest;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Extends CPUTScreen to provide additional functionality to
 * represent a web based application such as:
 *<br>
 * <br>cookie handling via extra JavaScript (Much like the functionality behind
 * a GenericWA) or custom <code>Object</code> cookies.
 */
public class CPUTWebApp extends CPUTScreen
{
  /** Handle to screen specific document. */
  private Node m_oF;

  /** Handle to request object. */
  private ServletRequest m_oReq;

  /** Handle to the <code>frameset onLoad</code> parms. */
  protected HashMap m_oFSonLoad;

  /**
   * Constructor for a secured <code>CPUTScreen</code> object.
   *<p>
   * Typically used where an application is made up of a number of frames or for <code>outputFrameSet</code>.
   * 
   * @param a      The shared application named by 'application-xml' defined in the current action mapping.
   * @param ui     The screen specific XML file for the HTML of the eStyle User Interface (file name identified by screen_name in shared XML).
   * @param n      A handle to the frame XML from shared XML file named by 'application-xml' defined in the current action mapping.
   * @param l      The locale for the current user.
   * @param p      The priviledges allocated to the current user for the current action mapping.
   * @param mode   The screen operation mode.
   * @param screen The screen name passed to the super class.
   */
  public CPUTWebApp(XmlDocument a, XmlDocument ui, Node n, Locale l, HashSet p, int mode, String screen)
  {
    super(ui, l, mode, screen);
    m_oA = a;
    m_oF = n;
    m_oPriv = p;
    // A null application document skips the title and frameset checks and only writes a debug
    // line.
    if(m_oA != null)
    {
      m_oAN = m_oA.getDocumentElement();
      // we can't assume that an application is made up of frames
      try
      {
        // add the title and check for frameset
        Node c = CPTXMLUtils.getNodeFromParent(m_oAN, "construction");
        // Only the first child of 'construction' supplies the title text; a 'construction' with no
        // children adds no TITLE element.
        Node t = c.getFirstChild();
        if(t != null)
        {
          CPUTElement title = new CPUTElement("TITLE");
          title.addElement(CPTXMLUtils.extractValue(t));
          m_oDoc.addHead(title);
        }
        // This constructor only ever sets m_bUsesFrames to true and never clears it. A
        // SAXException from either lookup skips the rest of the block, so a missing 'construction'
        // also skips the frameset check.
        Node fs = CPTXMLUtils.getNodeFromParent(c, "frameset");
        if(fs != null) m_bUsesFrames = true;
      }
      catch(SAXException e) {} // do nothing just check it was there
  
    }
    else debug("CPUTWebApp: constructor: null app node.");
  }

  /**
   * Constructor for a secured <code>CPUTScreen</code> object.
   *<p>
   * Typically used where an application is made up of a number of frames or for <code>outputFrameSet</code>.
   * 
   * @param a    The shared application named by 'application-xml' defined in the current action mapping.
   * @param ui   The screen specific XML file for the HTML of the eStyle User Interface (file name identified by screen_name in shared XML).
   * @param n    A handle to the frame XML from shared XML file named by 'application-xml' defined in the current action mapping.
   * @param l    The locale for the current user.
   * @param p    The priviledges allocated to the current user for the current action mapping.
   * @param mode The screen operation mode.
   */
  public CPUTWebApp(XmlDocument a, XmlDocument ui, Node n, Locale l, HashSet p, int mode)
  {
    super(ui, l, mode);
    m_oA = a;
    m_oF = n;
    m_oPriv = p;
    if(m_oA != null)
    {
      m_oAN = m_oA.getDocumentElement();
      // we can't assume that an application is made up of frames
      try
      {
        // add the title and check for frameset
        Node c = CPTXMLUtils.getNodeFromParent(m_oAN, "construction");
        // Same title and frameset detection as the constructor above, without the screen name.
        Node t = c.getFirstChild();
        if(t != null)
        {
          CPUTElement title = new CPUTElement("TITLE");
          title.addElement(CPTXMLUtils.extractValue(t));
          m_oDoc.addHead(title);
        }
        Node fs = CPTXMLUtils.getNodeFromParent(c, "frameset");
        if(fs != null) m_bUsesFrames = true;
      }
      catch(SAXException e) {} // do nothing just check it was there
  
    }
    else debug("CPUTWebApp: constructor: null app node.");
  }

  /**
   * Constructor for a secured <code>CPUTScreen</code> object.
   *<p>
   * Typically used whenever an application is just a single screen.
   * 
   * @param a    The shared application named by 'application-xml' defined in the current action mapping.
   * @param ui   The screen specific XML file for the HTML of the eStyle User Interface (file name identified by screen_name in shared XML).
   * @param l    The locale for the current user.
   * @param p    The priviledges allocated to the current user for the current action mapping.
   * @param mode The screen operation mode.
   */
  public CPUTWebApp(XmlDocument a, XmlDocument ui, Locale l, HashSet p, int mode)
  {
    super(ui, l, mode);
    m_oA = a;
    m_oPriv = p;
    if(m_oA != null)
    {
      m_oAN = m_oA.getDocumentElement();
      // we can't assume that an application is made up of frames
      try
      {
        // add the title and check for frameset
        Node c = CPTXMLUtils.getNodeFromParent(m_oAN, "construction");
        Node t = c.getFirstChild();
        if(t != null)
        {
          CPUTElement title = new CPUTElement("TITLE");
          title.addElement(CPTXMLUtils.extractValue(t));
          m_oDoc.addHead(title);
        }
        Node fs = CPTXMLUtils.getNodeFromParent(c, "frameset");
        if(fs != null) m_bUsesFrames = true;
      }
      catch(SAXException e) {} // do nothing just check it was there

      // check for frame to operate on
      String frm_name = CPTXMLUtils.extractAttribute(m_oR, "frame-name");
      // "N/A" means no frame is selected. Otherwise m_oF becomes the first matching 'frame'; with
      // no match it stays null, and addCookieObjects then only logs a warning.
      if(!frm_name.equals("N/A"))
      {
        // getElementsByTagName searches the whole application document in document order, so with
        // duplicate names the earliest frame wins.
        NodeList fl = m_oA.getElementsByTagName("frame");
        int s = fl.getLength();
        Node nxt;
        for(int i = 0; i < s; i++)
        {
          nxt = fl.item(i);
          if(CPTXMLUtils.extractAttribute(nxt, "name").equals(frm_name))
          {
            m_oF = nxt;
            break;
          }
        }
      }
    }
    else debug("CPUTWebApp: constructor: null app node.");
  }

  /**
   * Constructor for a secured <code>CPUTScreen</code> object.
   *<p>
   * Typically used whenever an application is just a single screen.
   * 
   * @param a     The shared application named by 'application-xml' defined in the current action mapping.
   * @param ui    The screen specific XML file for the HTML of the eStyle User Interface (file name identified by screen_name in shared XML).
   * @param l     The locale for the current user.
   * @param p     The priviledges allocated to the current user for the current action mapping.
   * @param mode  The screen operation mode.
   * @param screen The screen name passed to the super class.
   */
  public CPUTWebApp(XmlDocument a, XmlDocument ui, Locale l, HashSet p, int mode, String screen)
  {
    super(ui, l, mode, screen);
    m_oA = a;
    m_oPriv = p;
    if(m_oA != null)
    {
      m_oAN = m_oA.getDocumentElement();
      // we can't assume that an application is made up of frames
      try
      {
        // add the title and check for frameset
        Node c = CPTXMLUtils.getNodeFromParent(m_oAN, "construction");
        Node t = c.getFirstChild();
        if(t != null)
        {
          CPUTElement title = new CPUTElement("TITLE");
          title.addElement(CPTXMLUtils.extractValue(t));
          m_oDoc.addHead(title);
        }
        Node fs = CPTXMLUtils.getNodeFromParent(c, "frameset");
        if(fs != null) m_bUsesFrames = true;
      }
      catch(SAXException e) {} // do nothing just check it was there

      // check for frame to operate on
      String frm_name = CPTXMLUtils.extractAttribute(m_oR, "frame-name");
      // Same frame selection as the constructor above: "N/A" selects none, otherwise the first
      // 'frame' whose name matches.
      if(!frm_name.equals("N/A"))
      {
        NodeList fl = m_oA.getElementsByTagName("frame");
        int s = fl.getLength();
        Node nxt;
        for(int i = 0; i < s; i++)
        {
          nxt = fl.item(i);
          if(CPTXMLUtils.extractAttribute(nxt, "name").equals(frm_name))
          {
            m_oF = nxt;
            break;
          }
        }

      }
    }
    else debug("CPUTWebApp: constructor: null app node.");
  }

  /**
   * Constructor for a secured <code>CPUTScreen</code> object.
   *<p>
   * Typically used whenever an application is just a single screen.
   * 
   * @param a The shared application named by 'application-xml' defined in the current action mapping.
   * @param r The current request object.
   * @param l The locale for the current user.
   */
  public CPUTWebApp(XmlDocument a, ServletRequest r, Locale l)
  {
    // No super constructor is named, so the superclass no-arg constructor runs first; no TITLE or
    // onLoad is added by these constructors.
    m_oReq = r;
    m_oA = a;
    m_oLoc = l;
    init();
  }

  /**
   * Constructor for a secured <code>CPUTScreen</code> object.
   *<p>
   * Typically used whenever an application is just a single screen.
   * 
   * @param a The shared application named by 'application-xml' defined in the current action mapping.
   * @param l The locale for the current user.
   */
  public CPUTWebApp(XmlDocument a, Locale l)
  {
    m_oA = a;
    m_oLoc = l;
    init();
  }

  /**
   * Constructor for a secured <code>CPUTScreen</code> object.
   *<p>
   * Typically used whenever an application is just a single screen.
   * 
   * @param a The shared application named by 'application-xml' defined in the current action mapping.
   * @param r The current request object.
   * @param l The locale for the current user.
   * @param s A <code>CPUTScreen</code> Object to copy environment info from such as:
   *<br>
   * <br><code>ErrorList</code>.
   *<br><code>CookieJar</code>.
   *<br><code>ExtraFrameParams</code>.
   *<br><code>Popup</code>.
   */
  public CPUTWebApp(XmlDocument a, ServletRequest r, Locale l, CPUTScreen s)
  {
    m_oReq = r;
    m_oA = a;
    m_oLoc = l;
    // Only the error list, cookie jar, extra frame params and popup are carried over from s.
    // Privileges and mode keep the values init() gave them (null and 1). A null s gives a fresh
    // application.
    init();
    // apply stuff from old screen
    if(s != null)
    {
      setErrorList(s.getErrorList());
      setCookieJar(s.getCookieJar());
      setExtraFrameParams(s.getExtraFrameParams());
      setPopup(s.getPopup());
    }
  }

  /**
   * Adds the cookie <code>Object</code>s defined by the 'cookie' elements
   * of the frame element <code>m_oF</code> to the load script,
   * including the JavaScript library.
   *<br>
   * <br>This is only done when the mode is 1 or 3 and both the load script
   * and <code>m_oF</code> are present. If <code>m_oF</code> is null then a
   * warning message is output.
   * 
   * @param p The 'cookie' path; if null it is taken from the cookie's 'path' element.
   * @param d The 'cookie' domain; if null it is taken from the cookie's 'domain' element.
   */
  public void addCookieObjects(String p, String d)
  {
    // check cookies
    if(((m_iMode == SERVLET) || (m_iMode == SERVLET_PERF)) && (m_oLoad != null) && (m_oF != null))
    {
      // Modes other than SERVLET and SERVLET_PERF, or a null m_oLoad, skip silently; only a null m_oF is logged.
      try
      {
        Node cn = null;
        NodeList fl = m_oF.getChildNodes();
        int s = fl.getLength();
        int i, c = 0;
        Node nxt;
        for(i = 0; i < s; i++)
        {
          nxt = fl.item(i);
          if(nxt.getNodeName().equals("cookie"))
          {
            String t, n = CPTXMLUtils.extractAttribute(nxt, "name");
            String e = CPTXMLUtils.extractAttribute(nxt, "expires");
            // if the cookie parms are absent then use the path and domain elements
            if(p == null) p = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(nxt, "path"));
            // p and d are overwritten from the first cookie's 'path' and 'domain' elements, so
            // those values also apply to every later cookie in this call.
            if(d == null) d = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(nxt, "domain"));
            // if this is a frame set then we need 'top.' before the name
            if(m_bUsesFrames) t = "top." + CPTXMLUtils.extractAttribute(m_oF, "name");
            else t = "top";
            // see if the cookie is secure
            boolean f = CPTXMLUtils.extractAttribute(nxt, "secure").equals("Y");
            // and once again is the cookie required
            boolean r = CPTXMLUtils.extractAttribute(nxt, "required").equals("Y");
            // create the 'cookieJar' object before the first cookie
            if(c == 0) m_oLoad.append(t + ".cookieJar = new Array();");
            // create each object and save it to the 'cookieJar'
            String ru = null, rt = null;
            // For a required cookie a missing 'error-url' is ignored, leaving ru and rt null for
            // the generated script.
            if(r) // cookie required
            {
              try
              {
                cn = CPTXMLUtils.getNodeFromParent(nxt, "error-url");
                ru = CPTXMLUtils.extractValue(cn);
                // if this is a frame set then we need 'top.' before the name
                if(m_bUsesFrames) rt = "top." + CPTXMLUtils.extractAttribute(cn, "target");
                else rt = "top";
              }
              catch(SAXException re) {}
            }
            // t is "top" for a single screen or "top.<frame name>" in a frameset. For example
            // frame "main" and cookie "user" give top.main.cookieJar[0] = top.main.user. The array
            // is created once, before the first cookie, and c counts only 'cookie' children, so
            // indexes run 0, 1, 2 with no gaps.
            m_oLoad.append(CPUTLoadCookieJS.toString(t, n, d, p, e, rt, ru, f, r));
            m_oLoad.append(t + ".cookieJar[" + c + "] = " + t + "." + n + ";");
            c++;
          }
        }
      }
      catch(SAXException ex)
      {
        // Any other SAXException, such as a missing 'path' or 'domain' element when the parameter
        // is null, abandons the remaining cookies. The library script below is still added.
        debug("CPUTWebApp: addCookieObjects: " + ex);
      }
      // finally add the 'CPTCookie.js' file
      CPUTElement js = new CPUTElement("SCRIPT");
      js.addAttribute("language", "JavaScript");
      js.addAttribute("src", "js/CPTCookie.js");
      m_oDoc.addHead(js);
    }
    else if(m_oF == null) debug("WARNING: CPUTWebApp: addCookieObjects: null frame handle.");
  }

  /**
   * Adds an <code>onLoad</code> attribute to the <code>frameset</code> tag 
   * that corresponds to the named name of that object.
   * 
   * @param n The named <code>frame</code> object.
   * @param s The contents of the <code>onLoad</code> attribute (including <code>"()"</code> and all parms).
   */
  public void addFrameSetOnLoad(String n, String s)
  {
    // The map is created on first use; a second call for the same frame name replaces its earlier
    // onLoad value.
    if(m_oFSonLoad == null) m_oFSonLoad = new HashMap();
    m_oFSonLoad.put(n, s);
  }

  /**
   * Adds the label help script and calls the super class to provide the JavaScript.
   *
   * @return The JavaScript as a <code>String</code>.
   */
  public String getJS()
  {
    // the labels with help call this, as on a CPUTForm page
    addJS(new CPUTJSParms("com.branetor.ui.util.CPUTFormHelpJS", getFullCookieName(), m_strFrame));
    return super.getJS();
  }

  /**
   * This returns the servlet request object passed in to the constructor.
   * 
   * @return The servlet request object.
   */
  public ServletRequest getServletRequest()
  {
    return m_oReq;
  }

  /**
   * Returns all the styles defined in the application XML and screen XML documents.
   *
   * @return The <code>String</code> representing the styles.
   */
  public String getStyles()
  {
    // Application-level styles are applied before the screen document's, so screen definitions
    // follow the application ones.
    if(m_oCSS != null)
    {
      // add the application level styles first
      if(m_oA != null) applyStyles(m_oA);
      //  then the based on doc's parent and add to those
      if(m_oD != null) applyStyles(m_oD);
    }
    return m_oCSS.toString();
  }

  /////////////////////////////////////////////////////////////////////////////
  //
  // PRIVATE/PROTECTED
  //
  /////////////////////////////////////////////////////////////////////////////

  /**
   * Checks the application document for a frameset and
   * resets the screen state for a new application.
   */
  private void init()
  {
    // Unlike the constructors, this resets m_bUsesFrames to false before detection, so only the
    // current document decides it. With a null m_oA, m_oAN is left as it was.
    if(m_oA != null)
    {
      m_oAN = m_oA.getDocumentElement();
      m_bUsesFrames = false;
      try
      {
        // check for frameset
        Node c = CPTXMLUtils.getNodeFromParent(m_oAN, "construction");
        Node fs = CPTXMLUtils.getNodeFromParent(c, "frameset");
        if(fs != null) m_bUsesFrames = true;
      }
      catch(SAXException e) {} // do nothing just check it was there
    }
    // Clears screen-specific state and sets mode SERVLET, a mode in which addCookieObjects runs.
    m_oD = null;
    m_oF = null;
    m_oPriv = null;
    m_oJS = null;
    m_iMode = SERVLET;
  }

  /**
   * Handles the normal output for a non-framed application (an application made up of just one screen).
   *
   * @param out The required outputstream (associated with the generated HTML document).
   */
  public void output(PrintWriter out)
  {
    // check to see if uses frames / screen
    if(m_oDiv == null)
    {
      // A null m_oDiv means there is no screen content. Frameset applications write the frame
      // definition document instead; otherwise nothing is written and out is left open.
      if(usesFrames()) outputFrameSet(out);
      else debug("CPUTWebApp: output: null container.");
      return;
    }
    // update structure
    if(m_oDoc == null)
    {
      debug("CPUTWebApp: output: null document.");
      return;
    }
    // The body is completed before the head additions. Head order is style or link first, then
    // script.
    m_oDoc.addBody(m_oDiv);
    // add the styles
    String docstr = null;
    if(m_bLink)
    {
      // The stylesheet name is the screen document's file name without path or extension, for
      // example ".../screens/order.xml" gives "order". m_oD must be set when m_bLink is true.
      String dsi = m_oD.getSystemId();
      docstr = dsi.substring(0, dsi.lastIndexOf("."));
      if(docstr.lastIndexOf("/") != -1) docstr = docstr.substring(docstr.lastIndexOf("/") + 1);
    }
    if(!m_bLink)
    {
      // place the styles back in to the document
      CPUTElement css = new CPUTElement("STYLE");
      css.addAttribute("type", "text/css");
      css.addElement(getStyles());
      m_oDoc.addHead(css);
    }
    else
    {
      String s, asi;
      if(m_oA != null)
      {
        asi = m_oA.getSystemId();
        s = asi.substring(0, asi.lastIndexOf("."));
        if(s.lastIndexOf("/") != -1) s = s.substring(s.lastIndexOf("/") + 1);
      }
      // just insert a link
      CPUTElement css = new CPUTElement("LINK");
      css.addAttribute("type", "text/css");
      css.addAttribute("rel", "stylesheet");
      // With application name "fleet" and screen "order" this gives "css/fleet/order.css".
      css.addAttribute("href", "css/" + m_strAppName + "/" + docstr + ".css");
      m_oDoc.addHead(css);
    }
    // the BODY onLoad runs load(), then the screen's onLoad handlers and what addOnLoad, setFocus,
    // popup and setStatus collected; it goes first, as getOnLoadCmd may add a script
    String ol = (m_oR == null) ? null : CPUTAtomicUIComponent.getEvents("onLoad", m_oR, "handler", null, m_oLoc, this);
    if (ol != null && ol.startsWith("load(); ")) addOnLoad(ol);
    m_oDoc.addBodyAttribute("onLoad", getOnLoadCmd());
    // add the script
    CPUTElement js = new CPUTElement("SCRIPT");
    js.addAttribute("language", "JavaScript");
    js.addElement(getJS());
    m_oDoc.addHead(js);
    // then just output
    m_oDoc.output(out);
    // out is closed after writing, so the same writer cannot be used for another page.
    out.flush();
    out.close();
  }

  /**
   * Handles the output for the framed applications (those using a <code>frameset</code>)
   * by writing out the frame definition document.
   *
   * @param out The required outputstream (associated with the generated HTML document).
   */
  public void outputFrameSet(PrintWriter out)
  {
    // check to see if uses frames
    if(usesFrames())
    {
      try
      {
        // A missing 'construction' ends the method through the SAXException catch without writing
        // anything.
        Node c = CPTXMLUtils.getNodeFromParent(m_oAN, "construction");
        // The flag is true for any mode other than SERVLET or SERVLET_PERF, for example the builder's COMMAND.
        CPUTDocument fsd = CPUTFrameSet.getDoc(c, m_oLoc, ((m_iMode != SERVLET) && (m_iMode != SERVLET_PERF)), this);
        if(fsd != null)
        {
          isError();
          // add the JS for the cookies
          Collection oc = getAllCookies();
          if(oc != null)
          {
            // m_oLoad may already hold script from addCookieObjects. Only when it is null is a
            // fresh "function load()" header started, and either way a closing brace is appended
            // before the buffer is emitted.
            if(m_oLoad == null) m_oLoad = new StringBuffer("function load()\n{\n");
            Iterator i = oc.iterator();
            CPUTCookie cn;
            while(i.hasNext())
            {
              cn = (CPUTCookie)i.next();
              // A cookie without a var gets no parse or save calls, only a warning.
              if(cn.getVar() != null)
              {
                // Each cookie var is parsed and then saved, for example var "c1" gives
                // "c1.parse();" then "c1.save();".
                m_oLoad.append(cn.getVar() + ".parse();\n");
                m_oLoad.append(cn.getVar() + ".save();\n");
              }
              else debug("WARNING: CPUTWebApp: outputFrameSet: cookie found with no var: " + cn.getName());
            }
            m_oLoad.append("}\n");
            CPUTElement js = new CPUTElement("SCRIPT");
            js.addElement(m_oLoad.toString());
            fsd.addHead(js);
          }
          // add the JS for the body tag
          String j = getJS();
          if(j != null)
          {
            CPUTElement js = new CPUTElement("SCRIPT");
            js.addAttribute("language", "JavaScript");
            js.addElement(j);
            fsd.addHead(js);
          }
          // Output happens only when getDoc returns a document; otherwise out stays open and
          // nothing is written.
          fsd.output(out);
          out.flush();
          out.close();
        }
      }
      catch(SAXException f) {} // do nothing should be an error if not present
    }
  }

  /**
   * Sets the value of the mode flag, over-riding any previously set value.
   *
   * @param m The new mode setting as required.
   */
  public void setMode(int m)
  {
    // SERVLET or SERVLET_PERF enables cookie objects in addCookieObjects; other values also change the flag
    // passed to CPUTFrameSet.getDoc.
    m_iMode = m;
  }

}
