/*
 * Walks the pull-parser tokens once, keeping the open node in current. A start tag makes a child
 * of it, or the root, and text pieces collect in one buffer. An end tag stores the buffer and
 * steps back to the parent.
 */
package ru.elmenia.xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.util.Xml;

/**
 * Читает XML-документ в дерево {@link XMLItem}. Префиксы пространств имён у тегов отбрасываются,
 * значением узла становится его текст, если вложенных узлов нет.
 */
public class XMLReader {

	// Главный узел
	public XMLItem root = null;

	public XMLReader() {
	}

	private static String localName(String name) {
		int i = name.indexOf(':');
		return i >= 0 ? name.substring(i + 1) : name;
	}

	public void readData(InputStream stream, String charset) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		// With namespace processing off, getName returns the prefixed tag such as soap:Body, which
		// localName cuts to Body.
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(stream, charset);
		root = null;
		XMLItem current = null;
		StringBuilder text = new StringBuilder();
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
				case XmlPullParser.START_TAG: {
					XMLItem item = new XMLItem(localName(parser.getName()));
					for (int i = 0; i < parser.getAttributeCount(); i++)
						item.addAttributes(new XMLAttribute(parser.getAttributeName(i), parser.getAttributeValue(i)));
					if (current == null)
						root = item;
					else
						current.addItems(item);
					current = item;
					// Clearing here drops text that came before a child: in <A>x<B>y</B>z</A>, B
					// gets y while A, having a child, keeps no value.
					text.setLength(0);
					break;
				}
				case XmlPullParser.TEXT:
				case XmlPullParser.CDSECT:
				case XmlPullParser.ENTITY_REF:
					if (parser.getText() != null)
						text.append(parser.getText());
					break;
				case XmlPullParser.END_TAG:
					if (current != null) {
						// текст пишется только в узел без вложений
						if (current.getItems() == null)
							current.value = text.toString();
						current = current.getParent();
					}
					text.setLength(0);
					break;
				default:
					break;
			}
			// nextToken, unlike next, reports entity references and CDATA as their own events,
			// handled above, and also comments or processing instructions, which the default
			// branch skips.
			event = parser.nextToken();
		}
	}

	public void readData(InputStream stream) throws IOException, XmlPullParserException {
		readData(stream, "UTF-8");
	}
}
