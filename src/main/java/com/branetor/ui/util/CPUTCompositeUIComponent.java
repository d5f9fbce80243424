/*
 * Reads per-locale UI configuration from an XML DOM and turns it into page elements, form markup,
 * grid cell text and property strings. Each node-based method first picks, among the node's direct
 * children, the first config element whose language, country and device attributes make a Locale
 * equal to the requested one, and then reads tags or attributes below it. getForm also registers a
 * CPUTJSParms on the screen when a handler target is set. getSubElement reads a class name from
 * the node and reflectively calls that class's static getElement with the same parms.
 */
package com.branetor.ui.util;

import com.branetor.util.xml.CPTXMLUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class CPUTCompositeUIComponent extends CPUTUIComponent {
    /**
     * Compile-time true, so every debug call below runs; set it to false to silence all of them.
     */
    public static final boolean DEBUG = true;

    /**
     * Child tag names looked up under a matching config element, plus the config tag itself.
     */
    public static final String   TABLE_TAG = "table";
    public static final String   LIST_TAG = "list";
    public static final String   CSS_TAG = "css";
    public static final String   CFG_TAG = "config";
    public static final String   COMP_TAG = "ui-component";
    public static final String   CLASS_TAG = "class";
    public static final String   ELEM_TAG = "element";
    public static final String   FORM_TAG = "form";
    /**
     * Attributes of a config element that form the Locale it is matched on; device becomes the
     * Locale variant.
     */
    public static final String   LANG_ATTR = "language";
    public static final String   COUN_ATTR = "country";
    public static final String   DVCE_ATTR = "device";
    public static final String   NAME_ATTR = "name";
    /**
     * Flag keys accepted by getProp for table settings; each maps to one attribute of the table
     * element.
     */
    public static final String   TBLE_MAX_SIZE = "table-max-size";
    public static final String   TBLE_TEST_SIZE = "table-test-size";
    public static final String   TBLE_ODD_CLASS = "table-odd-class";
    public static final String   TBLE_EVEN_CLASS = "table-even-class";
    public static final String   TBLE_AUTO = "table-auto";
    public static final String   TBLE_LBLS = "table-lbls";
    public static final String   TBLE_PARMS = "table-parms";
    public static final String   TBLE_HEAD = "table-header";
    public static final String   TBLE_HD_CLS = "table-hdclass";

    /**
     * Flag keys accepted by getProp for list settings; each maps to the same attribute name as its
     * table counterpart, read from the list element instead.
     */
    public static final String   LIST_MAX_SIZE = "list-max-size";
    public static final String   LIST_TEST_SIZE = "list-test-size";
    public static final String   LIST_ODD_CLASS = "list-odd-class";
    public static final String   LIST_EVEN_CLASS = "list-even-class";
    public static final String   LIST_AUTO = "list-auto";
    public static final String   LIST_LBLS = "list-lbls";
    public static final String   LIST_PARMS = "list-parms";
    public static final String   LIST_HEAD = "list-header";
    public static final String   LIST_HD_CLS = "list-hdclass";

    /**
     * Attribute names read from a table or list element; border, cellspacing and cellpadding
     * double as their own getProp flags.
     */
    public static final String   MAX_SIZE_ATTR = "max-rows";
    public static final String   TEST_SIZE_ATTR = "test-rows";
    public static final String   ODD_CLASS_ATTR = "odd-class";
    public static final String   EVEN_CLASS_ATTR = "even-class";
    public static final String   BORDER_ATTR = "border";
    public static final String   AUTO_ATTR = "auto-number";
    public static final String   LBLS_ATTR = "show-labels";
    public static final String   PARM_ATTR = "extra-parms";
    public static final String   HEAD_CLASS_ATTR = "header-class";
    public static final String   HEAD_Y_N_ATTR = "user-header";
    public static final String   CELLSPACING_ATTR = "cellspacing";
    public static final String   CELLPADDING_ATTR = "cellpadding";

    /************************************************************************************************************
     * Common methods
     ************************************************************************************************************/
    public static Node getFirstElement(Node aNode, String tag, Locale aLocale) {

        // Only direct children are scanned, so a config element nested deeper is never found.
        Node cNode = aNode.getFirstChild();
        // Stays true until a config element matches; it is what tells the code after the loop that
        // nothing was found.
        boolean end = true;
        while (cNode != null && end) {
            if (cNode.getNodeName().equals(CFG_TAG)) {
                // The Locale constructor lowercases the language and uppercases the country, so
                // language="EN" country="us" still equals Locale("en","US"); the device value is
                // compared as the variant, case as written.
                Locale loc = new Locale(CPTXMLUtils.extractAttribute(cNode, LANG_ATTR),
                        CPTXMLUtils.extractAttribute(cNode,
                                COUN_ATTR), CPTXMLUtils.extractAttribute(cNode,
                                DVCE_ATTR));
                // The first matching config wins; later config elements with the same locale are
                // ignored.
                if (loc.equals(aLocale)) {
                    end = false;
                    break;
                }
            }
            cNode = cNode.getNextSibling();
        }
        // No config element for this locale, so the caller gets null rather than an exception.
        if (end) {
            if (DEBUG)
                CPUTScreen.debug("CPUTCompositeElement: Missing: "
                        + CFG_TAG
                        + " tag: "
                        + CPTXMLUtils.extractAttribute(aNode, NAME_ATTR)
                        + " : "
                        + aLocale);
            return null;
        }

        Node n;
        try {
            // Two steps: the child named tag under the config element, then its element child; a
            // SAXException from either step returns null.
            n = CPTXMLUtils.getNodeFromParent(cNode, tag);
            return CPTXMLUtils.getNodeFromParent(n, ELEM_TAG);

        } catch (SAXException exc) {
            if (DEBUG)
                CPUTScreen.debug("CPUTCompositeElement: Missing: "
                        + ELEM_TAG
                        + " tag: "
                        + CPTXMLUtils.extractAttribute(aNode, NAME_ATTR)
                        + " : "
                        + aLocale);

            return null;
        }
    }

    public static CPUTElement getForm(Node aNode, CPUTScreen aScreen,
            String tag, Locale aLocale) {
        // Same locale scan as getFirstElement; null is returned when no config element matches.
        Node cNode = aNode.getFirstChild();
        boolean end = true;
        while (cNode != null && end) {
            if (cNode.getNodeName().equals(CFG_TAG)) {
                Locale loc = new Locale(CPTXMLUtils.extractAttribute(cNode, LANG_ATTR),
                        CPTXMLUtils.extractAttribute(cNode,
                                COUN_ATTR), CPTXMLUtils.extractAttribute(cNode,
                                DVCE_ATTR));
                if (loc.equals(aLocale)) {
                    end = false;
                    break;
                }
            }
            cNode = cNode.getNextSibling();
        }
        if (end) {
            if (DEBUG)
                CPUTScreen.debug("CPUTCompositeElement: Missing: "
                        + CFG_TAG
                        + " tag: "
                        + CPTXMLUtils.extractAttribute(aNode, NAME_ATTR)
                        + " : "
                        + aLocale);
            return null;
        }

        Node n;
        CPUTElement id;
        try {
            // Path is config, then the child named tag, then form, then action; a SAXException at
            // any of these steps reaches the outer catch and returns null.
            n = CPTXMLUtils.getNodeFromParent(cNode, tag);
            Node xx = CPTXMLUtils.getNodeFromParent(n, FORM_TAG);
            n = CPTXMLUtils.getNodeFromParent(xx, "action");

            // The action URL is the text of the action node, while method and target are
            // attributes on that same node.
            String action = CPTXMLUtils.extractValue(n);
            String target = CPTXMLUtils.extractAttribute(n, "target");
            String method = CPTXMLUtils.extractAttribute(n, "method");
            id = new CPUTElement("FORM");
            id.addAttribute("action", action);
            id.addAttribute("method", method);
            // A value of "N/A" is treated as an absent attribute, so no target attribute is
            // written.
            if (!target.equals("N/A"))
                id.addAttribute("target", target);

            try {
                // The handler is optional: without it the FORM gets no onSubmit and nothing is
                // registered on the screen.
                n = CPTXMLUtils.getNodeFromParent(xx, "handler");
            } catch (SAXException noHandler) {
                return id; // don't add handler
            }

            boolean single = false, confirm = false;
            // target is reused here and from now on holds the handler's target, not the form's.
            target = CPTXMLUtils.extractAttribute(n, "target");
            String script = CPTXMLUtils.extractAttribute(n, "script");
            String cookie = CPTXMLUtils.extractAttribute(n, "cookie");
            // Only "Y" counts as true; any other value, including a missing attribute, leaves
            // external false.
            boolean external = CPTXMLUtils.extractAttribute(n, "external").equals("Y");

            String saveScript = script;
            if (script.startsWith("com.branetor.ui.util.CPUTFormSubmitJS")
                    || script.startsWith("com.branetor.ui.util.CPUTMultiFormSubmitJS")
                    || script.startsWith("com.branetor.ui.util.CPUTRunSubmitJS")
                    || script.startsWith("com.branetor.ui.util.CPUTRunServletJS")) {
                // These four script classes take the confirm/single/form call form whatever the
                // external attribute says.
                external = true; // override
            }
            // The onSubmit call needs the bare name: "com.branetor.ui.util.CPUTFormSubmitJS" becomes
            // "CPUTFormSubmitJS". saveScript keeps the full name for CPUTJSParms.
            int index = script.lastIndexOf(".");
            // With no dot the name is used unchanged.
            if (index != -1) {
                script = script.substring(index + 1, script.length());
            }

            // A handler target of "N/A" skips both the onSubmit attribute and the JS registration,
            // so the FORM keeps only action, method and maybe target.
            if (!target.equals("N/A")) {
                // Without frames every target becomes "window"; with frames target="main" becomes
                // "top.main" and the literal "null" still becomes "window".
                if (target.equals("null") || !aScreen.usesFrames()) {
                    target = "window";
                } else if (!target.equals("null")) {
                    if (aScreen.usesFrames()) {
                        target = "top." + target;
                    }
                }
                // Example: script "com.branetor.ui.util.CPUTFormSubmitJS" with confirm="Y" and
                // single missing gives onSubmit="return CPUTFormSubmitJS(true,false,this)".
                if (external) {
                    confirm = CPTXMLUtils.extractAttribute(n, "confirm").equals("Y");
                    single = CPTXMLUtils.extractAttribute(n, "single").equals("Y");
                    id.addAttribute("onSubmit", "return " + script + "(" + confirm + ","
                            + single + ",this)");
                } else {
                    id.addAttribute("onSubmit", "return " + script + "(this)");
                }

                // The screen receives the full class name kept in saveScript, while the onSubmit
                // text above uses only the bare name.
                CPUTJSParms parms = new CPUTJSParms(saveScript, cookie, target);
                aScreen.addJS(parms);
            }
        } catch (SAXException exc) {
            return null;
        }
        return id;
    }

    /**
     * Reflectively calls the public no-argument method named by method on o and returns its result
     * as text; a null result gives "" and any reflection failure or a null o gives "*", so a grid
     * cell always gets a string.
     */
    public static String getGridValue(Object o, String field, String method) {
        String s = null;

        try {
            Class theClass = o.getClass();
            // A null parameter-type array is treated as an empty one, so only a no-argument public
            // method matches, including inherited ones.
            Method theMethod = theClass.getMethod(method, null);
            Object returnValue = theMethod.invoke(o, null);
            if (returnValue != null) {
                s = returnValue.toString();
            } else {
                s = "";
            }
        } catch (IllegalAccessException ex) {
            if (DEBUG)
                CPUTScreen.debug("CPUTCompositeUIComponent: getGridValue: Illegal Access: "
                        + ex);
            s = "*";
        } catch (NoSuchMethodException ex) {
            if (DEBUG)
                CPUTScreen.debug("CPUTCompositeUIComponent: getGridValue: Method not found: "
                        + ex);
            s = "*";
        } catch (InvocationTargetException ex) {
            if (DEBUG)
                CPUTScreen.debug("CPUTCompositeUIComponent: getGridValue: Invocation Exception: "
                        + ex);
            ex.printStackTrace();
            s = "*";
        } catch (NullPointerException ex) {
            if (DEBUG)
                CPUTScreen.debug("CPUTCompositeUIComponent: getGridValue: Null Pointer Exception in method: "
                        + ex);
            ex.printStackTrace();
            s = "*";
        }

        return s;
    }

    /**
     * Returns a configuration value as a string, never as a null reference; the string "null"
     * means not found, so callers must compare against that text.
     */
    public static String getProp(Node aNode, String flag,
            boolean show_missing_node, Locale loc) {
        Node cNode;
        boolean end = true;
        // Every early exit and every failed lookup leaves this default, so "null" is the single
        // not-found marker.
        String val = "null";

        if (flag == null)
            return val;

        // name is read straight from aNode and skips the locale scan, so it is the same for every
        // locale.
        if (flag.equals(NAME_ATTR)) {
            val = CPTXMLUtils.extractAttribute(aNode, NAME_ATTR);
            if (val.equals("N/A")) {
                val = "null";
                if (DEBUG)
                    if (show_missing_node)
                        CPUTScreen.debug("CPUTAtomicUIComponent: Missing: "
                                + CPTXMLUtils.extractAttribute(aNode, NAME_ATTR)
                                + " : "
                                + " : " + flag);
            }
            return val;
        }

        // Same locale scan as getFirstElement; with no matching config every flag except name
        // returns "null".
        cNode = aNode.getFirstChild();
        while (cNode != null) {
            if (cNode.getNodeName().equals(CFG_TAG)) {
                Locale locale = new Locale(CPTXMLUtils.extractAttribute(cNode, LANG_ATTR),
                        CPTXMLUtils.extractAttribute(cNode,
                                COUN_ATTR), CPTXMLUtils.extractAttribute(cNode,
                                DVCE_ATTR));
                if (locale.equals(loc)) {
                    end = false;
                    break;
                }
            }
            cNode = cNode.getNextSibling();
        }
        if (end) {
            if (DEBUG)
                CPUTScreen.debug("CPUTAtomicUIComponent: Missing: "
                        + CFG_TAG
                        + " tag: "
                        + CPTXMLUtils.extractAttribute(aNode, NAME_ATTR)
                        + " : "
                        + loc);
            return val;
        }

        // Reads the text of the config element's first child, so the component class name is
        // whatever node comes first under config.
        if (flag.equals(COMP_TAG)) {
            val = CPTXMLUtils.extractValue(cNode.getFirstChild());
        } else if (flag.equals(CLASS_TAG)) {
            // A missing child element throws SAXException, which is swallowed here and in each
            // branch below, so val stays "null".
            try {
                val = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(cNode,
                        CLASS_TAG));
            } catch (SAXException exc) {
            }
        } else if (flag.equals(TBLE_MAX_SIZE)) {
            // Example: flag "table-max-size" reads max-rows from the table child of the matching
            // config; a table without that attribute gives "N/A", turned into "null" at the end.
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        TABLE_TAG), MAX_SIZE_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(TBLE_AUTO)) {
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        TABLE_TAG), AUTO_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(TBLE_LBLS)) {
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        TABLE_TAG), LBLS_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(TBLE_HEAD)) {
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        TABLE_TAG), HEAD_Y_N_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(TBLE_HD_CLS)) {
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        TABLE_TAG), HEAD_CLASS_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(TBLE_TEST_SIZE)) {
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        TABLE_TAG), TEST_SIZE_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(TBLE_ODD_CLASS)) {
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        TABLE_TAG), ODD_CLASS_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(TBLE_EVEN_CLASS)) {
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        TABLE_TAG), EVEN_CLASS_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(BORDER_ATTR)) {
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        TABLE_TAG), BORDER_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(CELLSPACING_ATTR)) {
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        TABLE_TAG), CELLSPACING_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(CELLPADDING_ATTR)) {
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        TABLE_TAG), CELLPADDING_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(LIST_MAX_SIZE)) {
            // List branches mirror the table branches above, reading the same attribute names from
            // the list child instead.
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        LIST_TAG), MAX_SIZE_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(LIST_AUTO)) {
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        LIST_TAG), AUTO_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(LIST_LBLS)) {
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        LIST_TAG), LBLS_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(LIST_HEAD)) {
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        LIST_TAG), HEAD_Y_N_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(LIST_HD_CLS)) {
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        LIST_TAG), HEAD_CLASS_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(LIST_TEST_SIZE)) {
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        LIST_TAG), TEST_SIZE_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(LIST_ODD_CLASS)) {
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        LIST_TAG), ODD_CLASS_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(LIST_EVEN_CLASS)) {
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        LIST_TAG), EVEN_CLASS_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(TBLE_PARMS)) {
            // extra-parms is read from table or list depending on the flag; a flag that matches no
            // branch leaves val as "null".
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        TABLE_TAG), PARM_ATTR);
            } catch (SAXException exc) {
            }
        } else if (flag.equals(LIST_PARMS)) {
            try {
                val = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(cNode,
                        LIST_TAG), PARM_ATTR);
            } catch (SAXException exc) {
            }
        }
        // Folds the "N/A" marker into "null" so that callers only have one not-found value to
        // test.
        if ((val.equals("N/A") || val.equals("null"))) {
            val = "null";
            if (DEBUG) {
                if (show_missing_node)
                    CPUTScreen.debug("CPUTCompositeElement: Missing: "
                            + CPTXMLUtils.extractAttribute(aNode, NAME_ATTR)
                            + " : "
                            + " : "
                            + flag);
                val = "null";
            }
        }
        return val;
    }

    /************************************************************************************************************
     * GUI methods
     ************************************************************************************************************/
    public static CPUTElement[] getSubElement(CPUTUIParms parms) {
        // Null here means the parms carry no element node, and the whole build is skipped.
        Node n = parms.getElementNode();
        if (n == null) {
            if (DEBUG)
                CPUTScreen.debug("CPUTCompositeUIComponent: getElement: Invalid node: "
                        + parms.getName());
            return null;
        }

        // Reads the ui-component class name for the parms locale; the lookup used is
        // CPUTAtomicUIComponent's getProp, not the one in this class.
        String classname = CPUTAtomicUIComponent.getProp(n, CPUTCompositeUIComponent.COMP_TAG,
                true, parms.getLocale());

        try {
            // The class name must be fully qualified and loadable from this class's loader,
            // otherwise ClassNotFoundException returns null.
            Class c = Class.forName(classname);

            // Look up the component's static getElement(CPUTUIParms) method
            Method m = c.getMethod("getElement", CPUTUIParms.CLASS);

            // Invoke it statically with the given parms
            Object[] cio = new Object[1];
            cio[0] = parms;
            // The receiver is null, so the target getElement must be static and must return
            // CPUTElement[].
            CPUTElement[] returnValue = (CPUTElement[]) m.invoke(null, cio);

            return returnValue;
        } catch (ClassNotFoundException ex) {
            if (DEBUG)
                CPUTScreen.debug("CPUTCompositeUIComponent: getElement: Class not found: "
                        + ex);
            return null;
        } catch (IllegalAccessException ex) {
            if (DEBUG)
                CPUTScreen.debug("CPUTCompositeUIComponent: getElement: Illegal Access: "
                        + ex);
            return null;
        } catch (NoSuchMethodException ex) {
            if (DEBUG)
                CPUTScreen.debug("CPUTCompositeUIComponent: getElement: Method not found: "
                        + ex);
            return null;
        } catch (InvocationTargetException ex) {
            if (DEBUG)
                CPUTScreen.debug("CPUTCompositeUIComponent: getElement: Invocation Exception: "
                        + ex);
            ex.printStackTrace();
            return null;
        }
    }

}
