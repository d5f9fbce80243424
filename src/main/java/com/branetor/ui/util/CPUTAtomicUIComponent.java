/*
 * Reads a UI component's XML description and turns parts of it into HTML text and JavaScript
 * event-handler calls. getNode and the Node form of getProp both pick the config child whose
 * language, country and device attributes make a Locale equal to the one requested, then look up
 * named children beneath it. getEvents builds on getNode: for each element of the component's name
 * whose event attribute matches, it writes one JavaScript call and, when a CPUTScreen is given,
 * registers the handler with it through addJS. toJS, toHtml and toMouseOver escape text for the
 * page. Missing lookups mostly come back as the four-letter string "null", not a Java null.
 */
package com.branetor.ui.util;

import com.branetor.util.xml.CPTXMLUtils;

import java.util.Locale;
import java.util.Properties;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Static helpers for components read from XML, together with the element, attribute and
 * property-key names they look up. Some constants are real XML names, while others are only keys
 * that getProp maps to a path of elements and an attribute. The helpers hold no state of their
 * own; the only shared state they touch is the CPUTScreen passed in, which collects JavaScript
 * registrations.
 */
public class CPUTAtomicUIComponent extends CPUTUIComponent {
    public static final boolean DEBUG = true;
    /**
     * Same text as LABEL_TAG, so passing either one to getProp reaches the label branch, which
     * reads the value of the input element's first child.
     */
    public static final String LABEL = "label";
    public static final String LABEL_REQD = "labelreqd";
    public static final String LABEL_ERROR = "labelerror";
    public static final String FIELD = "field";
    public static final String FIELD_REQD = "fieldreqd";
    public static final String FIELD_ERROR = "fielderror";
    public static final String CSS_TAG = "css";
    /**
     * Per-locale block under a component; every locale-specific lookup in getNode, getEvents and
     * getProp starts from the config child whose language, country and device attributes match the
     * requested Locale.
     */
    public static final String CFG_TAG = "config";
    /**
     * Read straight under the component node, not under a config block, so a privilege is the same
     * for every locale.
     */
    public static final String PRIV_TAG = "privilege";
    /**
     * As a getProp key it returns the value of the matched config block's first child, whatever
     * that child's name is.
     */
    public static final String COMP_TAG = "ui-component";
    /**
     * Same text as CLASS_ATTR; as a getProp key it reads the class element's value under config,
     * while CLASS_ATTR is only used as the attribute name on the source element.
     */
    public static final String CLASS_TAG = "class";
    /**
     * A handler element can sit under form, link or button; the getProp keys with frm-, lnk- and
     * but- prefixes choose which parent is searched.
     */
    public static final String HANDLER_TAG = "handler";
    public static final String ACTION_TAG = "action";
    /**
     * Parent of the action, handler and cookie-ref elements; the method, enctype and action-target
     * attributes are read from its first child, not from the form element itself.
     */
    public static final String FORM_TAG = "form";
    /**
     * Parent element for most field keys: its own attributes such as required or max-length, and
     * children such as radio, checkbox, option, textarea, help and default-value.
     */
    public static final String INPUT_TAG = "input";
    /**
     * Holds hot-key, type and tab-order attributes and the text and image children of a button.
     */
    public static final String BUTTON_TAG = "button";
    /**
     * Child of input whose option-type, show-code, show-blank, size and multiple attributes are
     * read by getProp.
     */
    public static final String OPTION_TAG = "option";
    public static final String VERIFY_TAG = "validate-js";
    public static final String HELP_TAG = "help";
    public static final String DEFAULT_TAG = "default-value";
    /**
     * Used as the child name under both button and link, so the text of a button and the text of a
     * link are the same element name under different parents.
     */
    public static final String BUTTON_TEXT_TAG = "text";
    /**
     * Only a getProp key: it reads the child named image under button, while the key image reads
     * the child named image under link.
     */
    public static final String BUTTON_IMAGE_TAG = "button-image";
    public static final String MARKER_TAG = "marker";
    public static final String ELEM_TAG = "element";
    public static final String LABEL_TAG = "label";
    public static final String TITLE_TAG = "title";
    public static final String LABELTEXT_TAG = "labeltext";
    public static final String BUT_NAME_TAG = "buttonname";
    /**
     * Parent element for link text, url, image and handler lookups.
     */
    public static final String LINK_TAG = "link";
    /**
     * Used both as an element name, the url child of link, and as an attribute name on link and
     * button handler elements.
     */
    public static final String URL_TAG = "url";
    /**
     * Only a getProp key; it reads the text child of link.
     */
    public static final String LINK_TEXT_TAG = "link-text";
    public static final String LINK_URL_TAG = "link-url";
    public static final String IMAGE_TAG = "image";
    public static final String COOK_REF_TAG = "cookie-ref";
    public static final String SRC_TAG = "source";
    /**
     * Container whose own attributes give header and row style classes and whose fatal, error,
     * warning and message children give colors and titles.
     */
    public static final String ERROR_LIST_TAG = "error-list";
    /**
     * The four level names are child elements of error-list; each carries a color attribute and
     * its text is used as the level's title.
     */
    public static final String FATAL_TAG = "fatal";
    public static final String ERROR_TAG = "error";
    public static final String WARNING_TAG = "warning";
    public static final String MESSAGE_TAG = "message";
    public static final String POPUP_JS_TAG = "popup-js";
    public static final String FORMAT_JS_TAG = "format-js";
    /**
     * Element under config whose command attribute getProp returns for the key command.
     */
    public static final String BLOCK_TAG = "block";
    /**
     * Read from the component node itself; getProp and several log messages use it to name the
     * component.
     */
    public static final String NAME_ATTR = "name";
    /**
     * Attribute on the component node, read by getProp; getEvents reads the same name on each
     * event element, where "Y" means the URL keeps no xx parameter.
     */
    public static final String CACHE_ATTR = "cache";
    public static final String EXPIRES_ATTR = "expires";
    /**
     * These three attributes form a Locale as language, country and variant, and that Locale must
     * equal the requested one for a config block to be chosen.
     */
    public static final String LANG_ATTR = "language";
    public static final String COUN_ATTR = "country";
    public static final String DVCE_ATTR = "device";
    public static final String METHOD_ATTR = "method";
    public static final String ENCTYPE_ATTR = "enctype";
    public static final String REQD_ATTR = "required";
    /**
     * getProp key for the name attribute of the input element's first child.
     */
    public static final String LABEL_ID_ATTR = "label-id";
    public static final String EDIT_ATTR = "editable";
    /**
     * Looked up on input first and, only when that lookup throws SAXException, on button.
     */
    public static final String TAB_ATTR = "tab-order";
    /**
     * These five read attributes of the option child of input; show-code, show-blank, size and
     * multiple are named by the keys that follow.
     */
    public static final String OPTION_TYPE_ATTR = "option-type";
    public static final String OPTION_CODE_ATTR = "show-code";
    public static final String OPTION_SIZE_ATTR = "size";
    public static final String OPTION_MULTI_ATTR = "multiple";
    public static final String OPTION_CHOICE_ATTR = "choice";
    public static final String OPTION_BLANK_ATTR = "show-blank";
    /**
     * Read from the button element; the same text is not used anywhere else in this class.
     */
    public static final String BUTTON_TYPE_ATTR = "type";
    public static final String HOT_ATTR = "hot-key";
    public static final String MAX_ATTR = "max-length";
    /**
     * Attribute on input, returned as text by getProp with no conversion.
     */
    public static final String UPPER = "uppercase";
    /**
     * Cookie attribute name on handler elements; getEvents reads the literal "cookie" on event
     * elements for the same purpose.
     */
    public static final String COOK_ATTR = "cookie";
    /**
     * Target attribute name, read on form's first child, on form, link and button handlers, and on
     * the link's url element.
     */
    public static final String TGT_ATTR = "target";
    public static final String URL_ATTR = "url-attr";
    /**
     * getProp key for the target attribute of the url child of link.
     */
    public static final String URL_TGT_ATTR = "url-tgt";
    /**
     * Attribute of the cookie-ref element under form.
     */
    public static final String COOK_FRAME_ATTR = "frame";
    /**
     * Script attribute of a handler element; getEvents reads the same name on event elements to
     * get the JavaScript function to call.
     */
    public static final String SCRIPT_ATTR = "script";
    public static final String RADIO_TAG = "radio";
    public static final String CHECKBOX_TAG = "checkbox";
    /**
     * Attribute names read on the radio and checkbox children of input.
     */
    public static final String SELECTED_ATTR = "selected";
    public static final String VALUE_ATTR = "value";
    /**
     * Keys only: radioselected and checkboxselected map to the selected attribute, radiovalue and
     * checkboxvalue to the value attribute, of the radio or checkbox child.
     */
    public static final String RADIO_SELECTED_ATTR = "radioselected";
    public static final String CHECKBOX_SELECTED_ATTR = "checkboxselected";
    public static final String RADIO_VALUE_ATTR = "radiovalue";
    public static final String CHECKBOX_VALUE_ATTR = "checkboxvalue";
    /**
     * Child element directly under config, not under input.
     */
    public static final String GROUP_LABEL_TAG = "grouplabel";
    /**
     * Child of input whose rows, cols and wrap attributes getProp returns.
     */
    public static final String TEXTAREA_TAG = "textarea";
    public static final String TEXTAREA_ROWS_ATTR = "rows";
    public static final String TEXTAREA_COLS_ATTR = "cols";
    public static final String TEXTAREA_WRAP_ATTR = "wrap";
    /**
     * Keys for the target, cookie, script and url attributes of the handler under link.
     */
    public static final String LNK_HND_TGT_ATTR = "lnk-tgt";
    public static final String LNK_HND_COK_ATTR = "lnk-cok";
    public static final String LNK_HND_SCR_ATTR = "lnk-scr";
    public static final String LNK_HND_URL_ATTR = "lnk-url";
    /**
     * Key for the cache attribute of the url child of link.
     */
    public static final String LNK_URL_CACHE_ATTR = "lnk-url-cache";
    /**
     * Keys for the target, cookie, script and url attributes of the handler under button.
     */
    public static final String BUT_HND_TGT_ATTR = "but-tgt";
    public static final String BUT_HND_COK_ATTR = "but-cok";
    public static final String BUT_HND_SCR_ATTR = "but-scr";
    public static final String BUT_HND_URL_ATTR = "but-url";
    /**
     * Keys for the target, cookie, confirm, single and external attributes of the handler under
     * form.
     */
    public static final String FRM_HND_TGT_ATTR = "frm-tgt";
    public static final String FRM_HND_COK_ATTR = "frm-cok";
    public static final String FRM_HND_CNF_ATTR = "frm-cnf";
    public static final String FRM_HND_SIN_ATTR = "frm-sin";
    public static final String FRM_HND_EXT_ATTR = "frm-ext";
    /**
     * Key for the target attribute of the form element's first child.
     */
    public static final String FRM_ACT_TGT_ATTR = "frm-act-tgt";
    /**
     * These four are both keys and attribute names, read from the error-list element itself.
     */
    public static final String ERR_HEAD_CODE_ATTR = "head-code-class";
    public static final String ERR_HEAD_DESC_ATTR = "head-desc-class";
    public static final String ERR_CODE_ATTR = "code-class";
    public static final String ERR_DESC_ATTR = "desc-class";
    /**
     * Keys for the color attribute of the matching level child of error-list.
     */
    public static final String FATAL_COLOR_ATTR = "FATAL-color";
    public static final String ERROR_COLOR_ATTR = "ERROR-color";
    public static final String WARNING_COLOR_ATTR = "WARNING-color";
    public static final String MESSAGE_COLOR_ATTR = "MESSAGE-color";
    /**
     * Keys for the text of the matching level child of error-list.
     */
    public static final String FATAL_TITLE = "FATAL-title";
    public static final String ERROR_TITLE = "ERROR-title";
    public static final String WARNING_TITLE = "WARNING-title";
    public static final String MESSAGE_TITLE = "MESSAGE-title";
    public static final String COLOR_ATTR = "color";
    /**
     * Keys for the class and method attributes of the source element under config.
     */
    public static final String SRC_CLASS_ATTR = "src-class";
    public static final String CLASS_ATTR = "class";
    public static final String SRC_METHOD_ATTR = "src-method";
    /**
     * Keys for attributes of input holding popup settings and the arguments for focus, keyup, blur
     * and keypress handlers, returned as raw text.
     */
    public static final String POPUP_NAME_ATTR = "popup-name";
    public static final String POPUP_ICON_ATTR = "popup-icon";
    public static final String POPUP_ARGS_ATTR = "popup-args";
    public static final String FOCUS_ARGS_ATTR = "focus-args";
    public static final String KEYUP_ARGS_ATTR = "keyup-args";
    public static final String BLUR_ARGS_ATTR = "blur-args";
    public static final String KEYPRESS_ARGS_ATTR = "keypress-args";
    /**
     * Attribute of the block element under config.
     */
    public static final String CMD_ATTR = "command";
    /**
     * Attribute of input returned by getProp with no conversion.
     */
    public static final String AUTO_ID_ATTR = "auto-incr-id";
    /**
     * Attribute names on the form handler, matching the literals "confirm", "single" and
     * "external" that getEvents reads on event elements.
     */
    public static final String CONFIRM = "confirm";
    public static final String SINGLE = "single";
    public static final String EXTERNAL = "external";
    /**
     * Both a getProp key and the attribute name read on the privilege element.
     */
    public static final String DISABLE_PRIV = "disable";

    /**
     * Returns null for null input, and returns the input unchanged when it contains no run of two
     * spaces. Otherwise spaces are rewritten as &nbsp;.
     */
    protected static String fixSpaces(String source) {
        String result;
        StringBuffer sb;
        int i;
        if (source == null) return null;
        // Only the presence of a double space is tested; once found, the loop converts every
        // space, single ones included, so "a  b c" becomes "a&nbsp;&nbsp;b&nbsp;c".
        i = source.indexOf("  ");
        if (i == -1) return source;
        result = source;
        sb = new StringBuffer(result);

        while (i != -1) {
            // "&nbsp;" contains no space, so each pass removes one space and the loop ends.
            sb.replace(i, i + 1, "&nbsp;");
            result = sb.toString();
            i = result.indexOf(" ");
        }
        return result;
    }

    /**
     * Replaces every single quote with &rsquo; and every double quote with &rdquo;, so the result
     * holds neither quote character. Opening and closing double quotes both become &rdquo;: He
     * said "it's" gives He said &rdquo;it&rsquo;s&rdquo;. Null returns null.
     */
    protected static String fixSpecials(String source) {
        String result;
        StringBuffer sb;
        int i;
        if (source == null) return null;
        // Single quotes are handled first; the inserted entity holds no quote of either kind, so
        // the double-quote pass below only meets quotes from the source.
        i = source.indexOf("'");
        result = source;

        if (i != -1) {
            sb = new StringBuffer(result);

            while (i != -1) {
                // Each pass replaces the leftmost quote and searches again from the start; the
                // count of quotes drops by one per pass, so the loop ends.
                sb.replace(i, i + 1, "&rsquo;");
                result = sb.toString();
                i = result.indexOf("'");
            }
        }
        i = result.indexOf("\"");

        if (i != -1) {
            // The buffer is rebuilt from the already rewritten result, so the single-quote
            // entities from the first pass are kept.
            sb = new StringBuffer(result);

            while (i != -1) {
                sb.replace(i, i + 1, "&rdquo;");
                result = sb.toString();
                i = result.indexOf("\"");
            }
        }
        return result;
    }

    /**
     * The call of an external handler, in the argument form its function is written with:
     * CPUTRunSubmitJS(bConfirm, bSingle, f, target, url), CPUTFormSubmitJS(bConfirm, bSingle, f,
     * bRun), CPUTMultiFormSubmitJS(bConfirm, bSingle, strFields, frame, url, form), and any other,
     * such as CPUTRunServletJS, (bConfirm, bSingle, frame, url). The url comes quoted.
     */
    static String getExternalCall(String handler, boolean confirm, boolean single, String target, String url, String form) {
        // Booleans print as true or false, so confirm true and single false start the text
        // "CPUTFormSubmitJS(true,false,".
        String args = handler + "(" + confirm + "," + single + ",";
        if (handler.equals("CPUTRunSubmitJS")) {
            // the form's target is a window name; a quoted target such as '_blank' is one already
            return args + form + "," + (target.startsWith("'") ? target : target + ".name") + "," + url + ")";
        }
        if (handler.equals("CPUTFormSubmitJS")) {
            // No target or url is passed here; the trailing true fills the bRun slot, giving for
            // example CPUTFormSubmitJS(true,false,document.f,true).
            return args + form + ",true)";
        }
        if (handler.equals("CPUTMultiFormSubmitJS")) {
            // strFields is passed as the empty JS string; target top.main, url 'a.do' and form
            // document.f give CPUTMultiFormSubmitJS(false,false,'',top.main,'a.do',document.f).
            return args + "''," + target + "," + url + "," + form + ")";
        }
        // Every other name gets frame and url only, so the form argument is dropped:
        // CPUTRunServletJS(false,true,'_blank','a.do').
        return args + target + "," + url + ")";
    }

    /**
     * The screen's random number for the xx parameter, or a fresh one when there is no screen.
     */
    private static int getRN(CPUTScreen parent) {
        // Random.nextInt spans the whole int range, so the number can be negative and show up as
        // text such as xx=-1234.
        return parent != null ? parent.getRN() : new java.util.Random().nextInt();
    }

    /**
     * Same as the full form with no URL override and no extra query text, so each URL comes from
     * the event element's own attribute or url param.
     */
    protected static String getEvents(String event, Node group,
                                      String compName, String block, Locale loc, CPUTScreen parent) {
        return getEvents(event, group, compName, block, loc, parent, null, null);
    }

    /**
     * Same as the full form with no extra query text; a non-null url replaces every URL the event
     * elements name.
     */
    protected static String getEvents(String event, Node group, String compName, String block,
                                      Locale locale, CPUTScreen parent, String url) {
        return getEvents(event, group, compName, block, locale, parent, url, null);
    }

    /**
     * Builds the JavaScript for one event of one component, as calls joined by "; " such as
     * "load(); CPUTRunServletJS(false,true,top.main,'a.do?xx=5')". parentName names an optional
     * block element between config and the component; url, when not null, replaces each event's
     * URL; ss, when not null, is query text added to each URL. Each handled event element is also
     * registered with parent through addJS, using the handler's full dotted name. The result is
     * null only when getNode finds nothing, and an empty string when no element matches and the
     * event is not onLoad.
     */
    protected static String getEvents(String event, Node group, String compName, String parentName, Locale locale,
                                      CPUTScreen parent, String url, String ss) {
        // A null here means no config matched the locale or the block or component lookup threw,
        // which callers can tell apart from the empty string returned when nothing matched.
        Node n = getNode(group, compName, parentName, locale);

        if (n == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();

        // onLoad always starts with load(); even when no element matches, so the result is then
        // "load()" after the final trim.
        if (event.equals("onLoad")) {
            sb.append("load(); ");
        }

        // The walk starts at the node getNode returned and moves along its siblings, so every
        // later element with the component's name under the same parent is also checked.
        while (n != null) {
            // Siblings with other names, including text nodes, are skipped without producing
            // output.
            if (n.getNodeName().equals(compName)) {
                String ev = CPTXMLUtils.extractAttribute(n, "event");

                // The event names are compared exactly, so case must match, such as onLoad against
                // onload.
                if (ev.equals(event)) {
                    String handler = CPTXMLUtils.extractAttribute(n, "script");
                    String ssFl = CPTXMLUtils.extractAttribute(n, "external");
                    // Only the exact value "Y" turns external or cache on; any other value,
                    // including a lower-case y, counts as off.
                    boolean extern = (ssFl.equals("Y") ? true : false);
                    ssFl = CPTXMLUtils.extractAttribute(n, "cache");
                    boolean cached = (ssFl.equals("Y") ? true : false);

                    // These four handlers are always treated as external, whatever the external
                    // attribute says, and get the leading confirm and single arguments.
                    if (handler.startsWith("com.branetor.ui.util.CPUTFormSubmitJS")
                            || handler.startsWith("com.branetor.ui.util.CPUTMultiFormSubmitJS")
                            || handler.startsWith("com.branetor.ui.util.CPUTRunSubmitJS")
                            || handler.startsWith("com.branetor.ui.util.CPUTRunServletJS")) {
                        extern = true;
                    }

                    // An event element without a script attribute writes nothing and is only
                    // logged in the else branch below.
                    if (!handler.equals("N/A")) {
                        String jsTarget = CPTXMLUtils.extractAttribute(n, "target");
                        String jsCookie = CPTXMLUtils.extractAttribute(n, "cookie");
                        String jsURL = CPTXMLUtils.extractAttribute(n, "url");

                        // When both target and url contain N/A, which is how a missing attribute
                        // reads elsewhere in this class, the call is built from param children, or
                        // from no arguments when there are none.
                        if (jsTarget.indexOf("N/A") != -1 && jsURL.indexOf("N/A") != -1) {
                            // Any first child, even a text node, selects the param branch; only
                            // elements named param add arguments.
                            Node child = n.getFirstChild();

                            if (child != null) {
                                if (parent != null) {
                                    // Registration uses the full dotted handler name, before the
                                    // package part is cut off below, with the event's cookie and
                                    // no target or URL.
                                    parent.addJS(new CPUTJSParms(handler, jsCookie, null, null));
                                }
                                // Keeps the text after the last dot, so
                                // com.branetor.ui.util.CPUTFormSubmitJS is called as
                                // CPUTFormSubmitJS; a name with no dot stays as written.
                                int i = handler.lastIndexOf(".");

                                if (i != -1) {
                                    handler = handler.substring(i + 1, handler.length());
                                }

                                // External calls open with confirm and single, such as
                                // CPUTRunSubmitJS(true,false, and the trailing comma is cut again
                                // at the end if no param follows.
                                if (extern) {
                                    String ssCo = CPTXMLUtils.extractAttribute(n, "confirm");
                                    boolean confirm = (ssCo.equals("Y") ? true : false);
                                    ssCo = CPTXMLUtils.extractAttribute(n, "single");
                                    boolean single = (ssCo.equals("Y") ? true : false);
                                    sb.append(handler + "(" + confirm + "," + single + ",");
                                } else {
                                    sb.append(handler + "(");
                                }

                                // Each param adds its value followed by ", "; the last separator
                                // is turned into the closing bracket after the loop.
                                while (child != null) {
                                    if (child.getNodeName().equals("param")) {
                                        String name = CPTXMLUtils.extractAttribute(child, "name");

                                        // The url param is handled as a quoted JS string, and the
                                        // text appended below goes in before its final character,
                                        // the closing quote.
                                        if (name.equals("url")) {
                                            String value = CPTXMLUtils.extractValue(child);

                                            // An override url replaces the param's text and is
                                            // wrapped in quotes, so b.do becomes 'b.do'.
                                            if (url != null) {
                                                value = "'" + url + "'";
                                            }

                                            // ss joins with ? when the URL has none yet, else with
                                            // &: with ss k=1, 'a.do' becomes 'a.do?k=1', and
                                            // 'a.do?p=2' becomes 'a.do?p=2&k=1'.
                                            if (ss != null) {
                                                if (value.indexOf("?") == -1) {
                                                    value = value.substring(0, value.length() - 1) + "?" + ss + "'";
                                                } else {
                                                    value = value.substring(0, value.length() - 1) + "&" + ss + "'";
                                                }
                                            }

                                            // Unless cache is "Y", an xx parameter holding
                                            // getRN(parent) is appended after any ss text. A
                                            // value containing ".htm", which includes ".html",
                                            // never gets it. Example: "'a.do'" gives "'a.do?xx=' +
                                            // the getRN(parent) value + '".
                                            if ((!cached) && (value.indexOf(".htm") == -1)) {
                                                if (value.indexOf("?") == -1) {
                                                    value = value.substring(0, value.length() - 1) + "?xx=" + getRN(parent) + "'";
                                                } else {
                                                    value = value.substring(0, value.length() - 1) + "&xx=" + getRN(parent) + "'";
                                                }
                                            }
                                            // toJS keeps the outer quotes and escapes those
                                            // inside, so 'it's.do' is written as 'it\'s.do'.
                                            sb.append(toJS(value) + ", ");
                                        } else {
                                            // Other params are inserted as raw JS expressions, so
                                            // a value of document.f becomes the argument
                                            // document.f.
                                            sb.append(CPTXMLUtils.extractValue(child) + ", ");
                                        }
                                    }
                                    child = child.getNextSibling();
                                } // replace last comma, if any, with );
                                // Cuts a trailing ", " or "," and closes the call: "f(a, b, "
                                // becomes "f(a, b); ", "CPUTRunSubmitJS(true,false," becomes
                                // "CPUTRunSubmitJS(true,false); ", and "f(" gains "); " with
                                // nothing cut.
                                sb.replace(sb.length() - (sb.toString().endsWith(", ") ? 2 : sb.toString().endsWith(",") ? 1 : 0), sb.length(), "); ");
                            } else {
                                // With no children the cookie comes from the screen's
                                // m_strCookieVar instead of the event's cookie attribute.
                                if (parent != null) {
                                    String cook = parent.m_strCookieVar;
                                    parent.addJS(new CPUTJSParms(handler, cook, null, null));
                                }
                                int i = handler.lastIndexOf(".");

                                if (i != -1) {
                                    handler = handler.substring(i + 1, handler.length());
                                }

                                // Without params an external handler gets only its two flags, such
                                // as CPUTRunServletJS(true,false); while any other handler is
                                // called with no arguments.
                                if (extern) {
                                    String ssCo = CPTXMLUtils.extractAttribute(n, "confirm");
                                    boolean confirm = (ssCo.equals("Y") ? true : false);
                                    ssCo = CPTXMLUtils.extractAttribute(n, "single");
                                    boolean single = (ssCo.equals("Y") ? true : false);
                                    sb.append(handler + "(" + confirm + "," + single + "); ");
                                } else {
                                    sb.append(handler + "(); ");
                                }
                            }
                        } else {
                            // In this branch the URL is bare, with no quotes: the override
                            // replaces it, ss joins with ? or &, and quoting is added only when
                            // the call is written.
                            if (url != null) {
                                jsURL = url;
                            }

                            if (ss != null) {
                                if (jsURL.indexOf("?") == -1) {
                                    jsURL = jsURL + "?" + ss;
                                } else {
                                    jsURL = jsURL + "&" + ss;
                                }
                            }

                            // Unless cache is Y, xx always follows here; unlike the url param
                            // above, a .html URL gets it too, so page.html becomes page.html?xx=
                            // and the number.
                            if (!cached) {
                                if (jsURL.indexOf("?") == -1) {
                                    jsURL = jsURL + "?xx=" + getRN(parent);
                                } else {
                                    jsURL = jsURL + "&xx=" + getRN(parent);
                                }
                            }

                            // _blank becomes '_blank'; with a screen, main becomes top.main when
                            // the screen uses frames, top.main stays, and null or a screen without
                            // frames gives window; with no screen the target is kept as written.
                            if (jsTarget.startsWith("_")) {
                                jsTarget = "'" + jsTarget + "'";
                            } else if (parent != null) {
                                if (!jsTarget.equals("null") && parent.usesFrames()) {
                                    if (!jsTarget.startsWith("top.") && !jsTarget.equals("null") && parent.usesFrames()) {
                                        jsTarget = "top." + jsTarget;
                                    }
                                } else {
                                    jsTarget = "window";
                                }
                            }

                            // The screen receives the final target and URL, with ss and xx already
                            // added, under the full dotted handler name.
                            if (parent != null) {
                                parent.addJS(new CPUTJSParms(handler, jsCookie, jsTarget, jsURL));
                            }
                            int i = handler.lastIndexOf(".");

                            if (i != -1) {
                                handler = handler.substring(i + 1, handler.length());
                            }

                            // The form argument is document followed by the screen's name when
                            // there is a screen, else the JS literal null; getExternalCall only
                            // uses it for the two form-submit handlers and CPUTRunSubmitJS.
                            if (extern) {
                                String ssCo = CPTXMLUtils.extractAttribute(n, "confirm");
                                boolean confirm = (ssCo.equals("Y") ? true : false);
                                ssCo = CPTXMLUtils.extractAttribute(n, "single");
                                boolean single = (ssCo.equals("Y") ? true : false);
                                // Example output: "CPUTRunServletJS(false,true,top.main,'a.do?xx=5'); ".
                                // The URL goes through toJS so single quotes inside it are
                                // escaped.
                                sb.append(getExternalCall(handler, confirm, single, jsTarget, "'" + toJS(jsURL) + "'",
                                    (parent != null) ? "document." + parent.getName() : "null") + "; ");
                            } else {
                                // A non-external handler takes target and quoted URL, such as
                                // openWin(top.main,'a.do?xx=5').
                                sb.append(handler + "(" + jsTarget + ",'" + toJS(jsURL) + "'); ");
                            }
                        }
                    } else {
                        // The log names the group, not the event element, so several bad events in
                        // one group give the same message.
                        CPUTScreen.debug("CPUTAtomicComponent: Missing handler script attribute: " + CPTXMLUtils.extractAttribute(group, "name"));
                    }

                }
            }
            n = n.getNextSibling();
        }
        // Every written call ends with "; ", so cutting two characters removes only the final
        // separator; an empty buffer is left as it is.
        if (sb.length() > 2) {
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.toString();
    }

    /**
     * Finds the config child of group whose language, country and device match locale, then, if
     * block is not null, its block child, then the compName child below that. Returns null, after
     * logging, when no config matches, and also when either lookup throws SAXException.
     */
    public static Node getNode(Node group, String compName, String block, Locale locale) {
        Node config = group.getFirstChild();
        boolean more = true;

        // Both the flag and the break end the search; more stays true only when no config matched,
        // and config is then null.
        while (config != null && more) {
            if (config.getNodeName().equals(CFG_TAG)) {
                // Locale's constructor lower-cases the language and upper-cases the country, so EN
                // and us still match en_US; the device is compared as the variant, exactly as
                // written.
                Locale loc = new Locale(CPTXMLUtils.extractAttribute(config, LANG_ATTR), CPTXMLUtils.extractAttribute(config, COUN_ATTR), CPTXMLUtils.extractAttribute(config, DVCE_ATTR));

                if (loc.equals(locale)) {
                    more = false;
                    break;
                }
            }
            config = config.getNextSibling();
        }
        if (more) {
            CPUTScreen.debug("CPUTAtomicUIComponent: Missing: " + CFG_TAG + " tag: " + CPTXMLUtils.extractAttribute(group, "name") + " : " + locale);
            return null;
        }
        Node n = null;

        try {

            // The block lookup replaces config, so the component is searched under the block
            // rather than under config.
            if (block != null) {
                config = CPTXMLUtils.getNodeFromParent(config, block);
            }
            n = CPTXMLUtils.getNodeFromParent(config, compName);
        } catch (SAXException e) {
            // A failed lookup is not logged here, unlike a missing config, so callers see the same
            // null for both.
            n = null;
        }
        return n;
    }

    /**
     * Returns the property text, or after logging the four-letter string "null", so the result can
     * be joined into output without a null check.
     */
    protected static String getProp(Properties props, String prop) {
        String ret = props.getProperty(prop);

        if (ret == null) {
            CPUTScreen.debug("CPUTAtomicUIComponent: Missing: " + prop);
            ret = "null";
        }
        return ret;
    }

    /**
     * Returns one property of a component as text, with every miss given as the string "null", and
     * logs misses when errInfo is true. The keys privilege, disable, name, cache and expires are
     * read from comp itself; all others are read under the config block matching loc, along a
     * fixed path of elements for each key. A key with no branch also yields "null", logged when
     * errInfo is true.
     */
    public static String getProp(Node comp, String prop, boolean errInfo, Locale loc) {
        String ret = "null";

        // A null key returns "null" at once, without a log, even when errInfo is true.
        if (prop == null) return ret;

        // Read without looking for a locale, and returned at once, so the N/A check at the end
        // does not apply to it; a SAXException leaves "null".
        if (prop.equals(PRIV_TAG)) {
            try {
                ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(comp, PRIV_TAG));
            } catch (SAXException e) {
            }
            return ret;
        }

        // Reads the disable attribute of the privilege element under comp, and also returns before
        // the final check.
        if (prop.equals(DISABLE_PRIV)) {
            try {
                ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(comp, PRIV_TAG), DISABLE_PRIV);
            } catch (SAXException e) {
            }
            return ret;
        }

        // The name, cache and expires attributes belong to comp itself and need no config block;
        // N/A becomes "null" here since these return early.
        if (prop.equals(NAME_ATTR)) {
            ret = CPTXMLUtils.extractAttribute(comp, NAME_ATTR);

            if (ret.equals("N/A")) {
                ret = "null";

                if (errInfo) {
                    CPUTScreen.debug("CPUTAtomicUIComponent: Missing: " + CPTXMLUtils.extractAttribute(comp, NAME_ATTR) + " : " + " : " + prop);
                }
            }
            return ret;
        }

        if (prop.equals(CACHE_ATTR)) {
            ret = CPTXMLUtils.extractAttribute(comp, CACHE_ATTR);

            if (ret.equals("N/A")) {
                ret = "null";

                if (errInfo) {
                    CPUTScreen.debug("CPUTAtomicUIComponent: Missing: " + CPTXMLUtils.extractAttribute(comp, CACHE_ATTR) + " : " + " : " + prop);
                }
            }
            return ret;
        }

        if (prop.equals(EXPIRES_ATTR)) {
            ret = CPTXMLUtils.extractAttribute(comp, EXPIRES_ATTR);

            if (ret.equals("N/A")) {
                ret = "null";

                if (errInfo) {
                    CPUTScreen.debug("CPUTAtomicUIComponent: Missing: " + CPTXMLUtils.extractAttribute(comp, EXPIRES_ATTR) + " : " + " : " + prop);
                }
            }
            return ret;
        }

        // Same locale search as in getNode; n is left on the matching config block for the lookups
        // below.
        Node n = comp.getFirstChild();
        boolean more = true;

        while (n != null && more) {
            if (n.getNodeName().equals(CFG_TAG)) {
                Locale lc = new Locale(CPTXMLUtils.extractAttribute(n, LANG_ATTR), CPTXMLUtils.extractAttribute(n, COUN_ATTR), CPTXMLUtils.extractAttribute(n, DVCE_ATTR));

                if (lc.equals(loc)) {
                    more = false;
                    break;
                }
            }
            n = n.getNextSibling();
        }
        // Without a matching config every remaining key returns "null", and the missing config is
        // always logged, whatever errInfo says.
        if (more) {
            CPUTScreen.debug("CPUTAtomicUIComponent: Missing: " + CFG_TAG + " tag: " + CPTXMLUtils.extractAttribute(comp, NAME_ATTR) + " : " + loc);
            return ret;
        }
        Node node = null;

        // No element name is checked; the first child of the config block, even a text node,
        // supplies the value.
        if (prop.equals(COMP_TAG)) {
            node = n.getFirstChild();
            ret = CPTXMLUtils.extractValue(node);
        } else {
            // Each branch below swallows a SAXException from its lookup, leaving ret at "null",
            // which the final check then logs when errInfo is true.
            if (prop.equals(CLASS_TAG)) {
                try { {
                    ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(n, CLASS_TAG));
                }
                } catch (SAXException e) {
                }
            } else {
                // The action is the value of the action child of form.
                if (prop.equals(ACTION_TAG)) {
                    try { {
                        ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, FORM_TAG), ACTION_TAG));
                    }
                    } catch (SAXException e) {
                    }
                } else {
                    // method, enctype and the action target are read as attributes of the form
                    // element's first child, not of form itself.
                    if (prop.equals(METHOD_ATTR)) {
                        try { {
                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, FORM_TAG).getFirstChild(), METHOD_ATTR);
                        }
                        } catch (SAXException e) {
                        }
                    } else {
                        if (prop.equals(ENCTYPE_ATTR)) {
                            try { {
                                ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, FORM_TAG).getFirstChild(), ENCTYPE_ATTR);
                            }
                            } catch (SAXException e) {
                            }
                        } else {
                            if (prop.equals(FRM_ACT_TGT_ATTR)) {
                                try {
                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, FORM_TAG).getFirstChild(), TGT_ATTR);
                                } catch (SAXException e) {
                                }
                            } else {
                                if (prop.equals(TITLE_TAG)) {
                                    try { {
                                        ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(n, TITLE_TAG));
                                    }
                                    } catch (SAXException e) {
                                    }
                                } else {
                                    // The form's handler key returns the handler element's script
                                    // attribute.
                                    if (prop.equals(HANDLER_TAG)) {
                                        try { {
                                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, FORM_TAG), HANDLER_TAG), SCRIPT_ATTR);
                                        }
                                        } catch (SAXException e) {
                                        }
                                    } else {
                                        // The five frm- keys read target, cookie, confirm, single
                                        // and external from the same form handler element as text;
                                        // getProp does not convert Y into a boolean.
                                        if (prop.equals(FRM_HND_TGT_ATTR)) {
                                            try {
                                                ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, FORM_TAG), HANDLER_TAG), TGT_ATTR);
                                            } catch (SAXException e) {
                                            }
                                        } else {
                                            if (prop.equals(FRM_HND_COK_ATTR)) {
                                                try {
                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, FORM_TAG), HANDLER_TAG), COOK_ATTR);
                                                } catch (SAXException e) {
                                                }
                                            } else {
                                                if (prop.equals(FRM_HND_CNF_ATTR)) {
                                                    try {
                                                        ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, FORM_TAG), HANDLER_TAG), CONFIRM);
                                                    } catch (SAXException e) {
                                                    }
                                                } else {
                                                    if (prop.equals(FRM_HND_SIN_ATTR)) {
                                                        try {
                                                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, FORM_TAG), HANDLER_TAG), SINGLE);
                                                        } catch (SAXException e) {
                                                        }
                                                    } else {
                                                        if (prop.equals(FRM_HND_EXT_ATTR)) {
                                                            try {
                                                                ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, FORM_TAG), HANDLER_TAG), EXTERNAL);
                                                            } catch (SAXException e) {
                                                            }
                                                        } else {
                                                            // label-id and label both use the input element's
                                                            // first child: its name attribute for one, its value
                                                            // for the other.
                                                            if (prop.equals(LABEL_ID_ATTR)) {
                                                                try { {
                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG).getFirstChild(), NAME_ATTR);
                                                                }
                                                                } catch (SAXException e) {
                                                                }
                                                            } else {
                                                                if (prop.equals(LABEL_TAG)) {
                                                                    try { {
                                                                        ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG).getFirstChild());
                                                                    }
                                                                    } catch (SAXException e) {
                                                                    }
                                                                } else {
                                                                    // labeltext is found directly under config, not
                                                                    // inside input.
                                                                    if (prop.equals(LABELTEXT_TAG)) {
                                                                        try { {
                                                                            ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(n, LABELTEXT_TAG));
                                                                        }
                                                                        } catch (SAXException e) {
                                                                        }
                                                                    } else {
                                                                        // Unlike the other branches this one catches every
                                                                        // Exception, not just SAXException, and leaves ret
                                                                        // at "null".
                                                                        if (prop.equals(BUT_NAME_TAG)) {
                                                                            try {

                                                                                {
                                                                                    {
                                                                                        ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), BUT_NAME_TAG));
                                                                                    }
                                                                                }
                                                                            } catch (Exception e) {
                                                                            }
                                                                        } else {
                                                                            // grouplabel is also read directly under config.
                                                                            if (prop.equals(GROUP_LABEL_TAG)) {
                                                                                try { {
                                                                                    ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(n, GROUP_LABEL_TAG));
                                                                                }
                                                                                } catch (SAXException e) {
                                                                                }
                                                                            } else {
                                                                                // The source element gives its value for source and
                                                                                // its class and method attributes for src-class and
                                                                                // src-method.
                                                                                if (prop.equals(SRC_TAG)) {
                                                                                    try { {
                                                                                        ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(n, SRC_TAG));
                                                                                    }
                                                                                    } catch (SAXException e) {
                                                                                    }
                                                                                } else {
                                                                                    if (prop.equals(SRC_CLASS_ATTR)) {
                                                                                        try { {
                                                                                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, SRC_TAG), CLASS_ATTR);
                                                                                        }
                                                                                        } catch (SAXException e) {
                                                                                        }
                                                                                    } else {
                                                                                        if (prop.equals(SRC_METHOD_ATTR)) {
                                                                                            try { {
                                                                                                ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, SRC_TAG), METHOD_ATTR);
                                                                                            }
                                                                                            } catch (SAXException e) {
                                                                                            }
                                                                                        } else {
                                                                                            // radio and checkbox keys return the text of that
                                                                                            // child of input, while the value and selected keys
                                                                                            // below return its attributes.
                                                                                            if (prop.equals(RADIO_TAG)) {
                                                                                                try {

                                                                                                    {
                                                                                                        {
                                                                                                            ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), RADIO_TAG));
                                                                                                        }
                                                                                                    }
                                                                                                } catch (SAXException e) {
                                                                                                }
                                                                                            } else {
                                                                                                if (prop.equals(CHECKBOX_TAG)) {
                                                                                                    try {

                                                                                                        {
                                                                                                            {
                                                                                                                ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), CHECKBOX_TAG));
                                                                                                            }
                                                                                                        }
                                                                                                    } catch (SAXException e) {
                                                                                                    }
                                                                                                } else {
                                                                                                    if (prop.equals(RADIO_VALUE_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), RADIO_TAG), VALUE_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(RADIO_SELECTED_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), RADIO_TAG), SELECTED_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(CHECKBOX_VALUE_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), CHECKBOX_TAG), VALUE_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(CHECKBOX_SELECTED_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), CHECKBOX_TAG), SELECTED_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(AUTO_ID_ATTR)) {
                                                                                                        // These keys, from auto-incr-id down to uppercase,
                                                                                                        // read attributes of input itself, returned
                                                                                                        // unchanged as text.
                                                                                                        try {
                                                                                                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), AUTO_ID_ATTR);
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(EDIT_ATTR)) {
                                                                                                        try {
                                                                                                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), EDIT_ATTR);
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(POPUP_NAME_ATTR)) {
                                                                                                        try {
                                                                                                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), POPUP_NAME_ATTR);
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(POPUP_ICON_ATTR)) {
                                                                                                        try {
                                                                                                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), POPUP_ICON_ATTR);
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(POPUP_ARGS_ATTR)) {
                                                                                                        try {
                                                                                                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), POPUP_ARGS_ATTR);
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(FOCUS_ARGS_ATTR)) {
                                                                                                        try {
                                                                                                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), FOCUS_ARGS_ATTR);
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(KEYUP_ARGS_ATTR)) {
                                                                                                        try {
                                                                                                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), KEYUP_ARGS_ATTR);
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(BLUR_ARGS_ATTR)) {
                                                                                                        try {
                                                                                                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), BLUR_ARGS_ATTR);
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(KEYPRESS_ARGS_ATTR)) {
                                                                                                        try {
                                                                                                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), KEYPRESS_ARGS_ATTR);
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(REQD_ATTR)) {
                                                                                                        try {
                                                                                                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), REQD_ATTR);
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(MAX_ATTR)) {
                                                                                                        try {
                                                                                                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), MAX_ATTR);
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(UPPER)) {
                                                                                                        try {
                                                                                                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), UPPER);
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(TAB_ATTR)) {
                                                                                                        // tab-order is read from input, and from button only
                                                                                                        // when the input lookup throws.
                                                                                                        try {
                                                                                                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), TAB_ATTR);
                                                                                                        } catch (SAXException e) {
                                                                                                            // If the button lookup also throws, ret keeps
                                                                                                            // "null", which getTabOrder turns into -1.
                                                                                                            try {
                                                                                                                ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, BUTTON_TAG), TAB_ATTR);
                                                                                                            } catch (SAXException ee) {
                                                                                                            }
                                                                                                        }
                                                                                                    } else if (prop.equals(OPTION_TYPE_ATTR)) {
                                                                                                        // The option keys read attributes of the option
                                                                                                        // child of input; size and multiple come back as
                                                                                                        // text, not numbers.
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), OPTION_TAG), OPTION_TYPE_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(OPTION_CODE_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), OPTION_TAG), OPTION_CODE_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(OPTION_BLANK_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), OPTION_TAG), OPTION_BLANK_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(OPTION_SIZE_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), OPTION_TAG), OPTION_SIZE_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(OPTION_MULTI_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), OPTION_TAG), OPTION_MULTI_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(VERIFY_TAG)) {
                                                                                                        // validate-js, popup-js, format-js, help and
                                                                                                        // default-value return the text of the matching
                                                                                                        // child of input.
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), VERIFY_TAG));
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(POPUP_JS_TAG)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), POPUP_JS_TAG));
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(FORMAT_JS_TAG)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), FORMAT_JS_TAG));
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(HELP_TAG)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), HELP_TAG));
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(DEFAULT_TAG)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), DEFAULT_TAG));
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(HOT_ATTR)) {
                                                                                                        // hot-key and type are attributes of button, not of
                                                                                                        // a child.
                                                                                                        try {
                                                                                                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, BUTTON_TAG), HOT_ATTR);
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(BUTTON_TYPE_ATTR)) {
                                                                                                        try {
                                                                                                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, BUTTON_TAG), BUTTON_TYPE_ATTR);
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(BUTTON_TEXT_TAG)) {
                                                                                                        // text and button-image read children of button: the
                                                                                                        // text element and the image element.
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, BUTTON_TAG), BUTTON_TEXT_TAG));
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(BUTTON_IMAGE_TAG)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, BUTTON_TAG), IMAGE_TAG));
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(MARKER_TAG)) {
                                                                                                        // marker is a child element directly under config.
                                                                                                        try {
                                                                                                            ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(n, MARKER_TAG));
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(LINK_TEXT_TAG)) {
                                                                                                        // link-text, link-url and image read the text, url
                                                                                                        // and image children of link.
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, LINK_TAG), BUTTON_TEXT_TAG));
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(LINK_URL_TAG)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, LINK_TAG), URL_TAG));
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(LNK_URL_CACHE_ATTR)) {
                                                                                                        // Attributes of the url child of link give its cache
                                                                                                        // setting and its target.
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, LINK_TAG), URL_TAG), CACHE_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(URL_TGT_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, LINK_TAG), URL_TAG), TGT_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(IMAGE_TAG)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, LINK_TAG), IMAGE_TAG));
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(COOK_REF_TAG)) {
                                                                                                        // cookie-ref is the text of that child of form;
                                                                                                        // frame is its attribute.
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, FORM_TAG), COOK_REF_TAG));
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(COOK_FRAME_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, FORM_TAG), COOK_REF_TAG), COOK_FRAME_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(TEXTAREA_ROWS_ATTR)) {
                                                                                                        // rows, cols and wrap are attributes of the textarea
                                                                                                        // child of input, returned as text.
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), TEXTAREA_TAG), TEXTAREA_ROWS_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(TEXTAREA_COLS_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), TEXTAREA_TAG), TEXTAREA_COLS_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(TEXTAREA_WRAP_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, INPUT_TAG), TEXTAREA_TAG), TEXTAREA_WRAP_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(LNK_HND_TGT_ATTR)) {
                                                                                                        // The lnk- keys read target, cookie, script and url
                                                                                                        // attributes of the handler under link; the url one
                                                                                                        // uses the name url, the same text as URL_TAG.
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, LINK_TAG), HANDLER_TAG), TGT_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(LNK_HND_COK_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, LINK_TAG), HANDLER_TAG), COOK_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(LNK_HND_SCR_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, LINK_TAG), HANDLER_TAG), SCRIPT_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(LNK_HND_URL_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, LINK_TAG), HANDLER_TAG), URL_TAG);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(BUT_HND_TGT_ATTR)) {
                                                                                                        // The but- keys read the same four attributes from
                                                                                                        // the handler under button.
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, BUTTON_TAG), HANDLER_TAG), TGT_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(BUT_HND_COK_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, BUTTON_TAG), HANDLER_TAG), COOK_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(BUT_HND_SCR_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, BUTTON_TAG), HANDLER_TAG), SCRIPT_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(BUT_HND_URL_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, BUTTON_TAG), HANDLER_TAG), URL_TAG);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(ERR_HEAD_CODE_ATTR)) {
                                                                                                        // These four style names are attributes of
                                                                                                        // error-list itself.
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, ERROR_LIST_TAG), ERR_HEAD_CODE_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(ERR_HEAD_DESC_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, ERROR_LIST_TAG), ERR_HEAD_DESC_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(ERR_CODE_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, ERROR_LIST_TAG), ERR_CODE_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(ERR_DESC_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, ERROR_LIST_TAG), ERR_DESC_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(ERROR_COLOR_ATTR)) {
                                                                                                        // Each color comes from the color attribute of the
                                                                                                        // matching level child of error-list.
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, ERROR_LIST_TAG), ERROR_TAG), COLOR_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(FATAL_COLOR_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, ERROR_LIST_TAG), FATAL_TAG), COLOR_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(WARNING_COLOR_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, ERROR_LIST_TAG), WARNING_TAG), COLOR_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(MESSAGE_COLOR_ATTR)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, ERROR_LIST_TAG), MESSAGE_TAG), COLOR_ATTR);
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(ERROR_TITLE)) {
                                                                                                        // Each title is the text of that level's child of
                                                                                                        // error-list.
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, ERROR_LIST_TAG), ERROR_TAG));
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(FATAL_TITLE)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, ERROR_LIST_TAG), FATAL_TAG));
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(WARNING_TITLE)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, ERROR_LIST_TAG), WARNING_TAG));
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(MESSAGE_TITLE)) {
                                                                                                        try {

                                                                                                            {
                                                                                                                {
                                                                                                                    ret = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(n, ERROR_LIST_TAG), MESSAGE_TAG));
                                                                                                                }
                                                                                                            }
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    } else if (prop.equals(CMD_ATTR)) {
                                                                                                        // command is the command attribute of the block
                                                                                                        // element under config.
                                                                                                        try {
                                                                                                            ret = CPTXMLUtils.extractAttribute(CPTXMLUtils.getNodeFromParent(n, BLOCK_TAG), CMD_ATTR);
                                                                                                        } catch (SAXException e) {
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Text N/A, a lookup that left "null", and any key without a branch all end here and are
        // logged when errInfo is true.
        if (ret.equals("N/A") || ret.equals("null")) {
            ret = "null";

            if (errInfo) {
                CPUTScreen.debug("CPUTAtomicUIComponent: Missing: " + CPTXMLUtils.extractAttribute(comp, NAME_ATTR) + " : " + " : " + prop);
                ret = "null";
            }
        }
        return ret;
    }

    /**
     * Turns the tab-order property into decimal text, using -1 when it is missing or not a whole
     * number.
     */
    protected static String getTabOrder(Node comp, Locale loc) {
        String ret = null;
        int tab = -1;
        // errInfo is false, so a missing value is not logged by getProp; only text that is not a
        // number gets logged below.
        ret = getProp(comp, TAB_ATTR, false, loc);

        if (ret != null) {
            try {
                // "3" gives 3; "null" fails to parse and stays -1 silently; "abc" stays -1 and is
                // logged.
                tab = Integer.parseInt(ret);
            } catch (Exception e) {
                if (!ret.equals("null")) {
                    String name = CPTXMLUtils.extractAttribute(comp, NAME_ATTR);
                    CPUTScreen.debug("CPUTAtomicUIComponent: Invalid property: " + name + TAB_ATTR);
                }
            }
        }
        // A parsed value goes back to text, so " 3" fails to parse while "03" comes back as "3".
        return String.valueOf(tab);
    }

    /**
     * Quotes are replaced before spaces; the entities fixSpecials inserts hold no spaces, so "a
     * 'b'" becomes "a&nbsp;&nbsp;&rsquo;b&rsquo;".
     */
    protected static String toHtml(String str) {
        return fixSpaces(fixSpecials(str));
    }

    /**
     * Escapes single quotes with a backslash for use inside a single-quoted JS string, keeping one
     * pair of outer quotes if the text is wrapped in them: 'it's' becomes 'it\'s', and it's
     * becomes it\'s. Returns null for null.
     */
    protected static String toJS(String str) {
        if (str == null) return null;
        String s = str;
        boolean inq = false;

        // A text of one quote alone has length one, so it is not treated as wrapped and comes out
        // as a backslash and a quote.
        if (s.length() > 1 && s.charAt(0) == '\'' && s.charAt(s.length() - 1) == '\'') {
            inq = true;
            s = s.substring(1, s.length() - 1);
        }

        int i = s.indexOf("'");

        if (i != -1) {
            StringBuffer sb = new StringBuffer(s);

            while (i != -1) {
                sb.replace(i, i + 1, "\\'");
                s = sb.toString();
                // The search resumes two places on, past the inserted backslash and quote, so an
                // escaped quote is never found again and the loop ends.
                i = s.indexOf("'", i + 2);
            }
        }

        // The outer quotes removed above are put back unescaped.
        if (inq) s = "'" + s + "'";
        return s;
    }

    /**
     * Makes text fit for a mouse-over string by deleting single quotes and tag spans from < to >,
     * then cutting runs of spaces to one. Text with none of those three characters is returned
     * unchanged, even if it holds double spaces. Example: "<b>Hi</b>  'x'" loses its quotes, then
     * both tags, then one space, giving "Hi x".
     */
    protected static String toMouseOver(String str) {
        if (str == null) return null;

        String s = str;
        int i;
        i = s.indexOf("'");
        int j = s.indexOf("<");
        int k = s.indexOf(">");

        // The later passes run only if the text had a quote or an angle bracket, so spacing is
        // only tidied in that case.
        if (i != -1 || j != -1 || k != -1) {
            StringBuffer sb = new StringBuffer(s);

            // Each pass deletes the leftmost quote and searches again, keeping the buffer and s in
            // step.
            while (i != -1) {
                sb.delete(i, i + 1);
                s = sb.toString();
                i = s.indexOf("'");
            }
            j = s.indexOf("<");
            k = s.indexOf(">");

            // Removes from the first < through the first >, as long as that > comes after it; in
            // "a>b<c>" the first > comes first, so nothing is removed.
            while (j != -1 && (k != -1 && k > j)) {
                sb.delete(j, k + 1);
                s = sb.toString();
                j = s.indexOf("<");
                k = s.indexOf(">");
            }
            // Deleting one space of each pair and searching again cuts any run down to a single
            // space, so "a   b" becomes "a b".
            i = s.indexOf("  ");

            while (i != -1) {
                sb.delete(i, i + 1);
                s = sb.toString();
                i = s.indexOf("  ");
            }
        } else return s;
        return s;
    }
}
