/*
 * SAX handler that flattens everything from the first element named by delimiter onward into
 * rssResult: each element name is followed by "| ", and each text chunk is trimmed, its whitespace
 * collapsed, and followed by a tab.
 */
package com.symeza.gglib.net;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RSSHandler extends DefaultHandler{
	
	public String rssResult = "";
	
	/**
	 * Set when the delimiter element opens and never cleared, because endElement does nothing.
	 */
	boolean item = false;
	String delimiter;
	
	public RSSHandler(String delimiter){
		this.delimiter = delimiter;
	}
	
	//At every opening tag
	public void startElement(String uri,String localName,String qName,Attributes attributes) throws SAXException{
		if(localName.equals(delimiter)){
			item=true;
		}
		if (!localName.equals(delimiter)) {
			if (item) {
				rssResult = rssResult +  localName + "| ";	
			}				
		}
	}
	
	//At every closing tag
	public void endElement(String namespaceURI,String localName,String qName) throws SAXException{
	}
	
	//Character data between opening and closing tags
	public void characters(char[] ch,int start,int length) throws SAXException{
		String cdata = new String(ch,start,length);
		if (item) {
		    	  rssResult = rssResult + cdata.trim().replaceAll("\\s+",  " ") + "\t";	
		}
	}
	
}
