/*
 * Command-line tool that reads a log file, collects every line starting with BENCH--> into one
 * CPUTStat per key, and writes a table with one row per key to a stats file. The TreeMap keeps
 * keys sorted, so rows appear in key order. CPUTStat.update takes each raw value, and its toString
 * gives the row text.
 */
package com.branetor.ui.util;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class CPUTProfiler
{

    public static void main(String[] args)
    {
        Map oMap = new TreeMap();

        // Check command line arguments
        if (args.length < 2)
        {
            System.out.println("Usage: java com.branetor.ui.util.CPUTProfiler <in log file> <out stats file>");
            // Fewer than two arguments print the usage and exit with status 0.
            System.exit(0);
        }

        String strLogFile = args[0];
        String strStatsFile = args[1];
        new CPUTProfiler();

        try
        {
            // Gather data points from log file
            LineNumberReader reader = new LineNumberReader(new FileReader(new File(strLogFile)));
            String line = null;
            while ((line = reader.readLine()) != null)
            {
                if (line.startsWith("BENCH-->") == false)
                {
                    continue;
                }
                // The key is the text between the 8-character marker and the first '=';
                // BENCH-->Login=120 gives key Login and value 120. A marker line needs an '=',
                // since otherwise indexOf gives -1 and substring throws.
                String strKey = line.substring(8, line.indexOf("="));
                String strVal = line.substring(line.indexOf("=") + 1);

                CPUTStat value = null;
                // The first line for a key creates its stat, and later lines update the same
                // object.
                if (oMap.containsKey(strKey))
                {
                    value = (CPUTStat)oMap.get(strKey);
                }
                else
                {
                   value = new CPUTStat(strKey);
                   oMap.put(strKey,  value);
                }

                value.update(strVal);
            }

            // Get an iterator
            Iterator iter = oMap.values().iterator();
            CPUTStat objTmp = null;
            PrintWriter writer = new PrintWriter(new FileWriter(new File(strStatsFile)));
            writer.println("                                            Servlet                                              #    Min   Max   Avg   Dev ");
            writer.println("----------------------------------------------------------------------------------------------- ---- ----- ----- ----- -----");

            // Iterate through elements in map
            while (iter.hasNext())
            {
                objTmp = (CPUTStat)iter.next();
                writer.println(objTmp.toString());
            }

            writer.close();
        }
        catch (IOException oError)
        {
            // Both read and write failures land here, and the only effect is a printed message.
            System.out.println("Error reading log file: " + oError);
        }
    }
}
