/*
 * Parses a small RSS feed with a namespace-aware SAX parser and checks the text that RSSHandler
 * gathers from the items.
 */
package com.symeza.gglib.net;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

public class RSSHandlerTest {

	@Test
	public void collectsTagsAndTextsAfterTheDelimiter() throws Exception {
		String feed = "<rss xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>Canal</title>"
				+ "<item><title>  Primer   vídeo </title> <media:thumbnail url=\"http://x/1.jpg\"/><link>http://x/1</link></item>"
				+ "<item><title>Segundo</title></item></channel></rss>";
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// With namespaces on, media:thumbnail reaches the handler under the local name
		// "thumbnail", as the expected string shows.
		factory.setNamespaceAware(true);
		// "item" is the delimiter, so the channel's title "Canal", which comes before the first
		// item, is left out of the result.
		RSSHandler handler = new RSSHandler("item");
		factory.newSAXParser().parse(new InputSource(new StringReader(feed)), handler);
		assertEquals("title| Primer vídeo\t\tthumbnail| link| http://x/1\ttitle| Segundo\t", handler.rssResult);
	}
}
