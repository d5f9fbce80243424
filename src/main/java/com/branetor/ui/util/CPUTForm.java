package com.branetor.ui.util;

import org.apache.crimson.tree.XmlDocument;

import java.io.PrintWriter;
import java.util.Locale;

/**
 * This class starts with a name and builds an HTML page.  It accepts AWT-like components and
 * adds them to the page.  When all components have been added the page can be output.
 * Users of this class should go through CPUTUIParms to manage components.
 *
 */
public class CPUTForm extends CPUTScreen {

    /** The FORM element wrapping the page content, or null when no form is used. */
    protected CPUTElement m_oF;
    /** Whether a FORM element is built around the page content. */
    protected boolean m_bUseForm = true;

    /**
     * Create a form from the XmlDocument passed in.
     * 
     * @param oDoc the document in which to store the HTML Layout.
     * @param oLoc the locale to use to get resource file items.
     * @param iMode creation mode.
     * @param bUseForm use form.
     */
    public CPUTForm( XmlDocument oDoc, Locale oLoc, int iMode, boolean bUseForm )
    {
        super( oDoc, oLoc, iMode );
        // Must be set before init(), which reads it to decide whether to build the FORM element.
        m_bUseForm = bUseForm;
        init();
    }

    /**
     * Create a form from the XmlDocument passed in.
     * 
     * @param oDoc the document in which to store the HTML Layout.
     * @param oLoc the locale to use to get resource file items.
     * @param iMode creation mode.
     */
    public CPUTForm( XmlDocument oDoc, Locale oLoc, int iMode)
    {
        super( oDoc, oLoc, iMode );
        m_bUseForm = true;
        init();
    }
    
    /**
     * Create a form from the XmlDocument passed in.  Then copy
     * the errors, marked fields and cookie jar from the given CPUTScreen
     * into this form.
     * 
     * @param oDoc the document in which to store the HTML Layout.
     * @param oLoc the locale to use to get resource file items.
     * @param iMode creation mode.
     * @param oS Screen from which to copy stuff from.
     */
    public CPUTForm( XmlDocument oDoc, Locale oLoc, int iMode, CPUTScreen oS )
    {
        // m_bUseForm keeps its field default of true here.
        super( oDoc, oLoc, iMode );

        // A null screen leaves the superclass defaults in place. The copy is done before init() so
        // the form is set up with the source screen's state.
        if ( oS != null ) {
            setErrorList( oS.getErrorList() );
            setMarkedFields( oS.getMarkedFields() );
            setCookieJar( oS.getCookieJar() );
            setPopup( oS.getPopup() );
        }

        init();
    }
    
    /**
     * Create a form from the XmlDocument passed in.  Then copy
     * the errors, marked fields and cookie jar from the given CPUTScreen
     * into this form.
     * 
     * @param oDoc the document in which to store the HTML Layout.
     * @param oLoc the locale to use to get resource file items.
     * @param iMode creation mode.
     * @param oS Screen from which to copy stuff from.
     * @param bUseForm use form.
     */
    public CPUTForm( XmlDocument oDoc, Locale oLoc, int iMode, CPUTScreen oS, boolean bUseForm )
    {
        super( oDoc, oLoc, iMode );

        m_bUseForm = bUseForm;
        if ( oS != null ) {
            setErrorList( oS.getErrorList() );
            setMarkedFields( oS.getMarkedFields() );
            setCookieJar( oS.getCookieJar() );
            setPopup( oS.getPopup() );
        }

        init();
    }

    /**
     * Get the element to start output with.
     * 
     * @return The starting point for output.
     */
    public CPUTElement getForm()
    {
        // With a FORM, the div content is nested inside it and the FORM is the output root.
        // Without one, the div itself is the root.
        if ( m_oF != null ) {
            m_oF.addElement( m_oDiv );
            return m_oF;
        }
        else {
            return m_oDiv;
        }
    }

    /**
     * Accumulate the JavaScript for the Form.
     * 
     * @return Appropriate JavaScript for this Screen.
     */
    public String getJS()
    {
        if ( getFullCookieName() != null && ! m_oLoad.toString().equals( "/*BUILD*/" ) ) {
            m_oLoad.append( getFullCookieName() );
            m_oLoad.append( ".parse();\n" );
            m_oLoad.append( getFullCookieName() );
            m_oLoad.append( ".save();\n" );
        }
        // add default JS.
        addJS( new CPUTJSParms( "com.branetor.ui.util.CPUTFormHelpJS", getFullCookieName(), m_strFrame ) );

        // The help function is registered before the superclass gathers the script, so it is part
        // of the result.
        return super.getJS();
    }

    /**
     * Add the style info for the components.
     * 
     * @return The final stylesheet for this Screen
     */
    public String getStyles()
    {
        // Styles from m_oD are applied only when both it and m_oCSS exist.
        if ( m_oD != null && m_oCSS != null ) {
            applyStyles( m_oD );
        }

        return m_oCSS.toString();
    }

    /**
     * Initialize the form portion of the page.
     */
    private void init()
    {
        // set up title.
        CPUTElement oEl = new CPUTElement( "TITLE" );
        oEl.addElement( CPUTAtomicUIComponent.getProp(m_oR, "title", true, m_oLoc) );
        m_oDoc.addHead( oEl );

        // cookie ref & frame are only read for modes SERVLET and SERVLET_PERF.
        if ( m_iMode != SERVLET && m_iMode != SERVLET_PERF ) {
            m_strCookieVar = null;
            m_strFrame = null;
        }
        else {
            m_strCookieVar = CPUTAtomicUIComponent.getProp(m_oR, "cookie-ref", false, m_oLoc);
            // A value of the string "null" means the item is not set and becomes Java null.
            if ( m_strCookieVar.equals( "null" ) ) m_strCookieVar = null; 
            m_strFrame = CPUTAtomicUIComponent.getProp(m_oR, "frame", false, m_oLoc);
            if ( m_strFrame.equals( "null" ) ) m_strFrame = null; 
        }

        // Without an action there is no FORM. With an action and m_bUseForm false, m_oF keeps its
        // current value.
        String sActVal = CPUTAtomicUIComponent.getProp(m_oR, "action", false, m_oLoc);
        if ( !sActVal.equals( "null" ) ) {
            if ( m_bUseForm ) {
                m_oF = new CPUTElement( "FORM" );
                m_oF.addAttribute( "autocomplete", "off" );
                m_oF.addAttribute( "action", sActVal );
                m_oF.addAttribute( "method", CPUTAtomicUIComponent.getProp(m_oR, "method", true, m_oLoc) );
                // sActVal is reused for enctype, and the attribute is only written when one is
                // given.
                sActVal = CPUTAtomicUIComponent.getProp(m_oR, "enctype", false, m_oLoc);
                if ( !sActVal.equals( "null" ) ) m_oF.addAttribute( "enctype", sActVal );

                String sHandler = CPUTAtomicUIComponent.getProp(m_oR, "handler", true, m_oLoc);
                String sPopup = CPUTAtomicUIComponent.getProp(m_oR, "frm-act-tgt", false, m_oLoc);
                if ( !sPopup.equals( "null" ) ) {
                    m_oF.addAttribute( "target", sPopup);
                }

                if ( !sHandler.equals( "null" ) ) {
                    // the JS function name is the handler's simple class name
                    String sFormHandler = sHandler;
                    // A dotted handler is cut to its last part, e.g. "a.b.SubmitJS" gives
                    // "SubmitJS". A name with no dot is used whole.
                    int iIndex = sFormHandler.lastIndexOf(".");
                    if ( iIndex != -1 ) sFormHandler = sFormHandler.substring(iIndex+1, sFormHandler.length() ); 

                    sPopup = CPUTAtomicUIComponent.getProp(m_oR, "frm-tgt", false, m_oLoc);

                    // Either frm-ext of "Y" or one of the four submit handlers below selects the
                    // three-argument onSubmit call.
                    boolean bExtSubmit = (CPUTAtomicUIComponent.getProp(m_oR, "frm-ext", false, m_oLoc).equals( "Y" ) );
                    if ( sHandler.startsWith("com.branetor.ui.util.CPUTFormSubmitJS")  ||
                         sHandler.startsWith("com.branetor.ui.util.CPUTMultiFormSubmitJS") ||
                         sHandler.startsWith("com.branetor.ui.util.CPUTRunSubmitJS") ||
                         sHandler.startsWith("com.branetor.ui.util.CPUTRunServletJS") )
                    {
                        bExtSubmit = true;
                    }

                    // The target defaults to "window". Any other target is placed under "top.", so
                    // "main" becomes "top.main".
                    if ( sPopup.equals( "null" ) ) {
                        sPopup = "window";
                    }
                    else {
                        if ( !sPopup.startsWith("top.") ) sPopup = "top." + sPopup;
                    }

                    String sCookie = CPUTAtomicUIComponent.getProp(m_oR, "frm-cok", false, m_oLoc);
                    if ( bExtSubmit ) {
                        boolean bConfirm = (CPUTAtomicUIComponent.getProp(m_oR, "frm-cnf", false, m_oLoc).equals( "Y" ) );
                        boolean bInsert = (CPUTAtomicUIComponent.getProp(m_oR, "frm-sin", false, m_oLoc).equals( "Y" ) );
                        // For handler com.branetor.ui.util.CPUTFormSubmitJS with frm-cnf "Y" and no
                        // frm-sin, this gives "return CPUTFormSubmitJS(true,false,this)".
                        m_oF.addAttribute( "onSubmit", "return " + sFormHandler + "(" + bConfirm + "," + bInsert + ",this)" );
                    }
                    else {
                        m_oF.addAttribute( "onSubmit", "return " + sFormHandler + "(this)" );
                    }

                    // The handler's script is built with the cookie and the resolved target.
                    addJS( new CPUTJSParms( sHandler, sCookie, sPopup ) );
                }

                // Every FORM gets the screen name, whether or not it has a handler.
                m_oF.addAttribute( "name", m_strName );
            }
        }
        else {
            m_oF = null;
        }

        // onLoad events are read only when both the resource and document exist. getOnLoadCmd
        // later extends this value.
        if ( m_oR != null && m_oDoc != null ) {
            m_strOnLoad = CPUTAtomicUIComponent.getEvents( "onLoad", m_oR, "handler", null, m_oLoc, this);
        }
    }

    /**
     * Output the final page to a window.
     */
    public void output( PrintWriter oPW )
    {
        // With no document nothing is written and the writer is left open.
        if ( m_oDoc == null ) {
            CPUTScreen.debug( "CPUTForm: output: null document.");
            return;
        }

        // getOnLoadCmd may register the popup script, so it has to run before getJS() fills the
        // SCRIPT element below.
        m_oDoc.addBodyAttribute( "onLoad", getOnLoadCmd() );
       
        String sWebRoot = null;
        // The web root is the base name of the system id without its extension. For
        // ".../order.xml" this is "order", linked as "css/<app>/order.css".
        if ( m_bLink ) {
            sWebRoot = m_oD.getSystemId();
            sWebRoot = sWebRoot.substring( 0, sWebRoot.lastIndexOf( "." ) );
            if ( sWebRoot.lastIndexOf( "/" ) != -1 ) {
                sWebRoot = sWebRoot.substring( sWebRoot.lastIndexOf( "/" )+1 );
            }
        }

        if ( !m_bLink ) {
            CPUTElement oStyle = new CPUTElement( "STYLE" );
            oStyle.addAttribute( "type", "text/css" );
            oStyle.addElement( getStyles() );
            m_oDoc.addHead( oStyle );
        }
        else {
            CPUTElement oLink = new CPUTElement( "LINK" );
            oLink.addAttribute( "type", "text/css" );
            oLink.addAttribute( "rel", "stylesheet" );
            oLink.addAttribute( "href", "css/" + m_strAppName + "/" + sWebRoot + ".css" );
            m_oDoc.addHead( oLink );
        }

        // Same nesting as getForm(): the div goes inside the FORM when there is one.
        if ( m_oF != null ) {
            m_oF.addElement( m_oDiv );
            m_oDoc.addBody( m_oF );
        }
        else {
            m_oDoc.addBody( m_oDiv );
        }

        // The SCRIPT element is built last so it holds every script registered by init() and
        // getOnLoadCmd().
        CPUTElement oJS = new CPUTElement( "SCRIPT" );
        oJS.addAttribute( "language", "JavaScript" );
        oJS.addElement( getJS() );
        m_oDoc.addHead( oJS );

        // The writer is flushed and closed here, so callers cannot reuse it.
        m_oDoc.output( oPW );
        oPW.flush();
        oPW.close();
    }
}
