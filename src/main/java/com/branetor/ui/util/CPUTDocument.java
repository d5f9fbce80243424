package com.branetor.ui.util;

import java.io.PrintWriter;

/**
 * This represents a HTML document.
 *
 * It is composed of the following parts:
 *     -Header
 *     -Head
 *     -Body
 *     -Footer
 *
 * The Header and Footer are written outside the <HTML>...</HTML>
 * context; the Head and Body are written within it.
 * 
 **/

public class CPUTDocument
{
  private CPUTElement   m_oHead;
  private CPUTElement   m_oBody;
  private static final  String EOL = "\n";

  /**
   * This is STD or APP. In APP mode a FRAMESET element takes the place of BODY.
   */
  int                         m_iMode;

  /**
   * Written by output before and after the HTML element. A null header or footer is written as
   * nothing.
   */
  protected String m_strHeader;
  protected String m_strFooter;

  //  Some constants
  public static final   int    STD     = 0;
  public static final   int    APP     = 1;
  public static final   String HTML    = "HTML";

  public CPUTDocument()
  {
    m_iMode = CPUTDocument.STD;

    m_oHead = new CPUTElement( CPUTElement.HEAD );
    m_oBody = new CPUTElement( CPUTElement.BODY );
  }

  public CPUTDocument( int doctype )
  {
    m_iMode = doctype;

    m_oHead = new CPUTElement( CPUTElement.HEAD );
    if ( doctype == CPUTDocument.APP )
    {
      m_oBody = new CPUTElement( CPUTElement.FRAMESET );
    }
    else
    {
      m_oBody = new CPUTElement( CPUTElement.BODY );
    }
  }

  public void addBody( CPUTElement body )
  {
    // The child is rendered at call time, so later changes to it do not appear in this document.
    m_oBody.addElement( body.toString() );
  }

  public void addBodyAttribute( String attribute )
  {
    m_oBody.addAttribute( attribute );
  }

  public void addBodyAttribute( String attribute, String value )
  {
    m_oBody.addAttribute( attribute, value );
  }

  public void addHead( CPUTElement head )
  {
    // As with addBody, the child's HTML is copied at call time.
    m_oHead.addElement( head.toString() );
  }

  public void addHeadAttribute( String attribute )
  {
    m_oHead.addAttribute( attribute );
  }

  public void addHeadAttribute( String attribute, String value )
  {
    m_oHead.addAttribute( attribute, value );
  }

  public CPUTElement getBody()
  {
    return m_oBody;
  }

  public CPUTElement getHead()
  {
    return m_oHead;
  }

  /**
   * Output the contents of this document to the destination,
   * then flush and close it.
   * 
   **/

  public void output(PrintWriter output)
  {
    String  s_strHeader = (( m_strHeader!=null )?m_strHeader:"");
    String  s_strFooter = (( m_strFooter!=null )?m_strFooter:"");

    output.print( s_strHeader + toString() + s_strFooter );
    output.flush();
    // Closes the writer, so nothing else can be written to it afterwards.
    output.close();
  }

  /**
   * The HTML form of this document, without the Header and Footer.
   * 
   **/

  public String toString()
  {
    return ("<" + CPUTDocument.HTML + ">" + EOL +
            m_oHead.toString() + EOL +
            m_oBody.toString() + EOL +
            "</" + CPUTDocument.HTML + ">");
  }
}
