package com.jalneno.jmdns.tools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

/**
 * This sample creates a responder and reads the MDNS information from the file
 * services.txt. It is a very simple service and does not provide any property
 * information. You can extend the service when your requirements change.
 * <p/>
 * <pre>
 * $ java com.jalneno.jmdns.tools.Responder [services.txt]
 * </pre>
 * <p/>
 */
public class Responder
{
	/**
	 * Reads records of four lines each: name, type, text and port. Blank or "#" lines are skipped
	 * only where a name is expected.
	 */
	public Responder(JmDNS dns, String filename) throws IOException
	{
		BufferedReader in = new BufferedReader(new FileReader(filename));
		try
		{
			String name = null;
			while ((name = in.readLine()) != null)
			{
				if (name.startsWith("#") || name.trim().length() == 0)
				{
					continue;
				}
				String type = in.readLine();
				String text = in.readLine();
				// A missing line or a non-numeric port throws. Services registered before that
				// point stay registered.
				int port = Integer.parseInt(in.readLine());
				// For example, "_http._tcp" becomes "_http._tcp.local.".
				if (!type.endsWith("."))
				{
					type = type + ".";
				}
				if (!type.endsWith(".local."))
				{
					type = type + "local.";
				}
				dns.registerService(ServiceInfo.create(type, name, port, text));
			}
		}
		finally
		{
			in.close();
		}
	}

	public static void main(String argv[]) throws IOException
	{
		new Responder(JmDNS.create(), argv.length > 0 ? argv[0] : "services.txt");
	}
}
