/*
 * Collects timing samples given as strings and prints one summary line per statistic, with the
 * largest sample left out. update keeps a running count, total, minimum, the largest and
 * second-largest values, and the full sample list. toString only reads these fields, so it can be
 * called any number of times.
 */
package com.branetor.ui.util;

import com.branetor.util.pdf.CPTPDFFormat;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class CPUTStat
{
  private static final DecimalFormat m_oDf = new DecimalFormat("#0.00");

  String     m_strName;
  long       m_lKnt    = 0;
  double      m_dMin    = Double.MAX_VALUE;
  /**
   * Second-largest sample so far, because update moves the old largest here; toString prints this
   * as the max.
   */
  double      m_dMax    = 0.0;
  /**
   * Largest sample so far, which toString leaves out of the count, total and deviation.
   */
  double      m_dMMax     = 0.0;
  double      m_dTotal  = 0.0;
  ArrayList  m_oList;
  public CPUTStat(String name)
  {
    m_strName = name;
    m_oList = new ArrayList();
  } // CPUTStat

  /**
   * Drops the single largest sample, then formats count, min, max, average
   * and standard deviation as a fixed-width line.
   */
  public String toString()
  {
    // Count and total are copied, so every call drops the same sample. For samples 1, 2 and 9 it
    // reports count 2, avg 1.5, max 2 and stddev 0.5.
    long lKnt = m_lKnt;
    double dTotal = m_dTotal;
    if (lKnt > 1)
    {
      lKnt--;
      dTotal -= m_dMMax;
    }
    // With no samples lKnt stays 0, so avg and sigma come out NaN. With one sample nothing is
    // dropped, and the loop below skips that sample, so sigma is 0.
    double avg = dTotal/lKnt;

    Iterator it = m_oList.iterator();
    double sigma = 0.0;
    double val;
    boolean bTwice = false;
    while (it.hasNext())
    {
      val = ((Double)it.next()).doubleValue();
      // Only the first sample equal to the largest is skipped, so a repeated maximum still counts
      // once: for 5, 5, 2 the second 5 enters the deviation.
      if (val != m_dMMax || bTwice != false)
      {
        sigma += Math.pow(val - avg, 2.0);
      }
      else
      {
        bTwice = true;
      }
    }
    sigma /= lKnt;
    sigma = Math.sqrt(sigma);
    String str1 = CPTPDFFormat.buildFixedString(m_strName, 
                                               95, 
                                               CPTPDFFormat.JUST_LEFT);
    String cnt = CPTPDFFormat.buildFixedString(String.valueOf(lKnt), 
                                               4, 
                                               CPTPDFFormat.JUST_RIGHT);
    // Min covers every sample, including the one that was dropped.
    String min = CPTPDFFormat.buildFixedString(m_oDf.format(m_dMin), 
                                               5, 
                                               CPTPDFFormat.JUST_RIGHT);
    String max = CPTPDFFormat.buildFixedString(m_oDf.format(m_dMax), 
                                               5, 
                                               CPTPDFFormat.JUST_RIGHT);
    String act_avg = CPTPDFFormat.buildFixedString(m_oDf.format(avg),
                                                   5,
                                                   CPTPDFFormat.JUST_RIGHT);
    String stddev = CPTPDFFormat.buildFixedString(m_oDf.format(sigma), 
                                                  5,
                                                  CPTPDFFormat.JUST_RIGHT);
    return str1 + " " + cnt + " " + min + " " + max + " " + act_avg + " " + stddev;
  } // toString()

  public void update(String strTime)
  {
    try
    {
      // A string that does not parse is reported and leaves every field unchanged, since all
      // updates come after the parse.
      double time = Double.parseDouble(strTime);
      // Negative times count as zero, which keeps the 0.0 starting values of both maxima valid.
      if (time < 0.0)
      {
        time = 0.0;
      }
      if (time < m_dMin)
      {
        m_dMin = time;
      }
      // A new largest value pushes the previous largest down to second place; for example, after 3
      // then 7, m_dMMax is 7 and m_dMax is 3.
      if (time > m_dMMax)
      {
        m_dMax = m_dMMax;
        m_dMMax = time;
      }
      else if (time > m_dMax)
      {
        m_dMax = time;
      }
      m_dTotal += time;
      m_lKnt++;
      m_oList.add(new Double(time));
    }
    catch (NumberFormatException nfe)
    {
      System.out.println("Error parsing # for " + m_strName + " : " + nfe);
    }
 } // update
}
