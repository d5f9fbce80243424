/*
 * Keeps a set of string key/value properties that travel together in one browser cookie, along
 * with the cookie's name, domain, path and max age. Each constructor sets those fields and then
 * calls parseCookie, which turns an incoming cookie value into map entries. getCookie runs the
 * same path in reverse: getPropString joins the entries and encode swaps characters before the
 * value is set. The overloads that take a cipher pass keys, and on set also values, through
 * CPTEncryption, so reads and removes must use the cipher the write used.
 */
package com.branetor.ui.util;

import com.branetor.util.CPTDate;
import com.branetor.util.encryption.CPTEncryption;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * This stores one cookie which is used by the browser to
 * keep session, preference, and contextual information.
 *
 **/

public class CPUTCookie
{
  /**
   * Output modes for toVarString; only HTML makes format escape markup characters.
   */
  private static final int    HTML                =     0;
  private static final int    TEXT                =     1;
  private static final String PROP_NAME           = ".prop-name";
  /**
   * PROP_DEL ends each entry and PROP_SEP splits key from value at its first occurrence, so a key
   * must not contain '^' and neither key nor value may contain '~', or parseCookie reads them back
   * as different entries.
   */
  private static final String PROP_DEL = "~";
  private static final String PROP_SEP = "^";

  private String              m_strName;
  private String              m_strDomain;
  private String              m_strPath;
  private int                 m_iExpires;
  /**
   * HashMap keeps no order, so the entry order in getPropString and toVarString output is not
   * fixed.
   */
  private HashMap             m_oProps;
  /**
   * Stored by setVar and returned by getVar; no other method here reads it.
   */
  private String              m_strVar;

  public CPUTCookie( String name, String domain, String path, int expires,
                     HttpServletRequest request, Cookie cookie )
  {
    m_strName       = name;
    m_strDomain     = domain;
    m_strPath       = path;
    m_iExpires      = expires;
    m_oProps        = new HashMap();

    parseCookie( cookie );
  }

  public CPUTCookie( String name, String domain, String path,
                     CPTDate expires, HttpServletRequest request,
                     Cookie cookie )
  {
    m_strName                 = name;
    m_strDomain               = domain;
    m_strPath                 = path;
    m_iExpires                = expires.getDifferenceInSeconds( new CPTDate() );
    m_oProps                  = new HashMap();

    parseCookie( cookie );
  }

  public CPUTCookie( String name, HttpServletRequest request, Cookie cookie )
  {
    m_strName       = name;
    m_iExpires      = CPUTCookie.DEFAULT_EXPIRATION;
    m_oProps        = new HashMap();

    m_strDomain     = CPUTCookie.getDefaultDomain( request );
    m_strPath       = CPUTCookie.getDefaultPath( request );

    parseCookie( cookie );
  }

  /*
    Remove all properties
  */
  public void clear()
  {
    if ( m_oProps != null )
    {
      m_oProps.clear();
    }
  }

  /**
   * Reverses encode, e.g. "a|b{c" becomes "a b;c". A value that held '{', '}' or '|' before
   * encoding comes back changed, so stored values must avoid those characters.
   */
  public String decode( String str )
  {
    str = str.replace( '{', ';' );
    str = str.replace( '}', ',' );
    str = str.replace( '|', ' ' );

    return str;
  }

  /**
   * Replaces ';', ',' and space, which cannot appear raw in a cookie value, with '{', '}' and '|';
   * a null str throws NullPointerException.
   */
  public String encode( String str )
  {
    str = str.replace( ';', '{' );
    str = str.replace( ',', '}' );
    str = str.replace( ' ', '|' );

    return str;
  }

  /**
   * The value is rebuilt from the map on each call, so setProp changes made after construction are
   * included.
   */
  public Cookie getCookie()
  {
    String propstr = getPropString();
    Cookie  cookie = new Cookie( m_strName, "" );

    cookie.setDomain( m_strDomain );
    cookie.setPath( m_strPath );
    cookie.setSecure( false );
    cookie.setMaxAge( m_iExpires );
    // The value is the property string in the encoded form parseCookie decodes.
    cookie.setValue( encode( propstr ) );

    return cookie;
  }

  public static String getDefaultDomain( HttpServletRequest request )
  {
    int i;
    // The host the browser asked for, from the Host header. A trailing port is cut, so
    // "host:8080" gives "host".
    String domain = request.getHeader( "Host" );

    if ( domain != null )
    {
      if ( (i = domain.indexOf( ":" )) != -1 )
      {
        domain = domain.substring( 0, i );
      }
    }
    return domain;
  }

  public static String getDefaultPath( HttpServletRequest request )
  {
    String path  = null;
    // Keeps the URI up to and including its last '/', e.g. "/app/page.jsp" gives "/app/"; a URI
    // without '/' is returned whole.
    int    i     = (path = request.getRequestURI()).lastIndexOf( "/" );

    if ( i != -1 )
    {
      path = path.substring( 0, i+1 );
    }
    return path;
  }

  public String getName()
  {
    return m_strName;
  }

  public String getProp( String key )
  {
    return (String) m_oProps.get( key );
  }

  /**
   * With cipher -1 this is a plain lookup. Otherwise the key is encrypted to find the entry that
   * setProp(key, value, cipher) stored, and the value found is decrypted; if init fails, a message
   * is printed and null returned.
   */
  public String getProp( String key, int cipher )
  {
    CPTEncryption e     = null;
    String        value = null;

    if ( cipher != -1 )
    {
      e = new CPTEncryption();
      if ( e.init(cipher) )
      {
        key   = e.encrypt( key );
        value = e.decrypt( getProp(key) );
      }
      else
      {
        System.out.println( "Unable to instantiate encryption object." );
        return value;
      }
    }
    else
    {
      value = getProp( key );
    }
    return value;
  }

  /**
   * Two-step lookup: props maps key plus ".prop-name" to the real entry key, e.g. key "user" reads
   * property "user.prop-name".
   */
  public String getProp( Properties props, String key )
  {
    return (String) m_oProps.get( props.getProperty( key + PROP_NAME ));
  }

  /**
   * Joins entries as key^value~key^value, e.g. {a=1, b=2} gives "a^1~b^2" in map order. The
   * trailing '~' is dropped, an empty map gives "", and a null value appears as "null".
   */
  public String getPropString()
  {
    StringBuffer strbuf   = new StringBuffer();
    String       value    = null;
    Iterator     iterator = null;
    Map.Entry    entry    = null;

    iterator = m_oProps.entrySet().iterator();
    while ( iterator.hasNext() )
    {
      entry = (Map.Entry) iterator.next();
      value=entry.getKey()+ PROP_SEP+entry.getValue()+PROP_DEL;
      strbuf.append( value );
    }
    if ( strbuf.length() > 1 )
    { 
      strbuf.deleteCharAt(strbuf.length()-1); 
      return (strbuf.toString());
    }
    else 
    {return "";}
  }

  /**
   * Returns the live map, so edits made through it change the cookie that getCookie writes.
   */
  public HashMap getProps()
  {
    return m_oProps;
  }

  public String getVar()
  {
    return m_strVar;
  }

  /**
   * Adds to the existing map, with a repeated key keeping its last value. After unescape and
   * decode, "a^1~b^2" yields a=1 and b=2; tokens without '^' are dropped.
   */
  public void parseCookie(Cookie cookie)
  {
    String value = null;
    String key   = null;
    int    i;

    if ( cookie == null )
    {
      return;
    }

    value = cookie.getValue();
    StringTokenizer tok = new StringTokenizer(decode(unescape(value)),PROP_DEL);

    while (tok.hasMoreTokens())
      {
      String prop = tok.nextToken();
        i = prop.indexOf(PROP_SEP);

        if (i != -1)
        {
          key   = prop.substring(0, i);
          value = prop.substring((i+1),prop.length());

          m_oProps.put( key, value );
        }
      }
  }

  /**
   * Also returns false when the key maps to a stored null.
   */
  public boolean removeProp( String key )
  {
    Object obj = m_oProps.remove( key );

    if ( obj == null )
    {
      return false;
    }
    return true;
  }

  /**
   * On init failure nothing is removed and false is returned.
   */
  public boolean removeProp( String key, int cipher )
  {
    CPTEncryption e = null;

    if ( cipher != -1 )
      {
      e = new CPTEncryption();
      if ( e.init( cipher ) )
      {
        key = e.encrypt( key );
      }
      else
      {
        System.out.println( "Unable to instantiate encryption object." );
        return false;
        }
      }

    return removeProp( key );
  }

  public void setProp( String key, String value )
  {
    m_oProps.put( key, value );
  }

  /**
   * Both key and value are encrypted before storage; if init fails, a message is printed and
   * nothing is stored.
   */
  public void setProp( String key, String value, int cipher )
  {
    CPTEncryption e = null;

    if ( cipher != -1 )
    {
      e = new CPTEncryption();
      if ( e.init(cipher) )
      {
        key   = e.encrypt( key );
        value = e.encrypt( value );
      }
      else
      {
        System.out.println( "Unable to instantiate encryption object." );
        return;
      }
    }
    setProp( key, value );
  }

  public void setVar( String var ) { m_strVar = var; }

  public String toHTML()
  {
    return toVarString( HTML );
  }

  public String toString()
  {
    return toVarString( TEXT );
  }

  /**
   * Writes a heading with name, domain, path and max age, then one line per property. In TEXT mode
   * that is, e.g., "prefs @ host - /app/ * 500000000", a blank line, then "a : 1"; HTML mode uses
   * h1 tags around the heading and h2 tags around each property.
   */
  public String toVarString( int mode )
  {
    StringBuffer strbuf   = new StringBuffer();
    Iterator     iterator = null;
    Map.Entry    prop     = null;

    //  Put the initial line to indicate the cookie.
    strbuf.append( ((mode==TEXT)?"":"<h1>") + format( m_strName, mode ) + " @ " +
                   format( m_strDomain, mode ) + " - " + format( m_strPath, mode ) +
                   " * " + m_iExpires + ((mode==TEXT)?"\n\n":"<h1>") );

    if ( m_oProps != null )
    {
      iterator = m_oProps.entrySet().iterator();
      while ( iterator.hasNext() )
      {
        prop = (Map.Entry) iterator.next();
        strbuf.append( (((mode==TEXT)?"":"<h2>")) + format( prop.getKey(), mode ) + " : " +
                       format( prop.getValue(), mode ) + ((mode==TEXT)?"\n":"</h2>") );
      }
    }
    return strbuf.toString();
  }

  private static String format( Object obj, int mode )
  {
    String str = String.valueOf( obj );
    if ( mode == TEXT )
    {
      return str;
    }
    StringBuffer strbuf = new StringBuffer( str.length() );
    for ( int i = 0; i < str.length(); i++ )
    {
      char c = str.charAt( i );
      switch ( c )
      {
        case '<':  strbuf.append( "&lt;" );   break;
        case '>':  strbuf.append( "&gt;" );   break;
        case '&':  strbuf.append( "&amp;" );  break;
        case '"':  strbuf.append( "&quot;" ); break;
        case '\'': strbuf.append( "&#39;" );  break;
        default:   strbuf.append( c );        break;
      }
    }
    return strbuf.toString();
  }

  public static String unescape(String str)
  {
    StringBuffer strbuf  = new StringBuffer();
    int          len     = str.length();

    for (int i=0;i<len;i++)
    {
      int high = -1, low = -1;

      // Each "%XX" becomes one char, so "%41" gives 'A'. A '%' without two characters after it is
      // kept as it is. Multi-byte sequences come out as separate chars.
      switch(str.charAt(i))
        {
        case '%':
               if (i + 2 >= len) { strbuf.append('%'); break; }
               high = str.charAt(++i);
               // A digit gives 0-9 and a letter a-f in either case gives 10-15, e.g. 'F' becomes
               // 'f' + 10 - 'a' = 15; & 0xf keeps the result to four bits.
               high = (Character.isDigit((char)high)?high-'0':Character.toLowerCase((char)high)+10-'a') & 0xf;
               low  = str.charAt(++i);
               low  = (Character.isDigit((char)low)?low-'0':Character.toLowerCase((char)low)+10-'a') & 0xf;

               strbuf.append( (char)((high<<4)|low) );
               break;

        default:
               strbuf.append( str.charAt(i) );
               break;
        }
      }
    return strbuf.toString();
  }

  /**
   * Seconds, about 15.8 years, used by the request-based constructor.
   */
  public static final int DEFAULT_EXPIRATION = 500000000;
}
