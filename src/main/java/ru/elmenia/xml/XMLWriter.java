/*
 * Serializes an XMLItem tree to a byte stream: writeData starts at root, and writeItem recurses
 * depth-first. For each item it writes the start tag with attributes, then either the children or
 * the escaped text, then the closing tag and a newline. An item with writable cleared is skipped
 * together with its whole subtree, and root must be set before writeData.
 */
package ru.elmenia.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class XMLWriter {

	// Главный узел
	public XMLItem root = null;

	public XMLWriter() {
	}

	/**
	 * Escapes &, <, > and the double quote; & is replaced first so the entities added after it are
	 * not escaped again, e.g. a<b becomes a&lt;b. Null and empty strings pass through unchanged.
	 */
	public String prepareItemValue(String val) {
		try {
			if(val != null && !val.equals(""))
				val = val.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		} catch(Exception e) {
		}
		return val;
	}

	public void writeItem(OutputStream stream, XMLItem item, Charset charset) throws IOException {

		if(!item.writable) {
			// не подлежит записи
			return;
		}

		LinkedHashMap<String, XMLAttribute> attrs = item.getAttributes();
		if(attrs != null) {
			// работаем с аттрибутами
			StringBuilder attr_format = new StringBuilder();
			for(Map.Entry<String, XMLAttribute> iter : attrs.entrySet()) {
				attr_format.append(" ").append(iter.getKey()).append("=\"").append(prepareItemValue(iter.getValue().value)).append("\"");
			}
			stream.write(("<" + item.name + attr_format + ">").getBytes(charset));
		} else {
			stream.write(("<" + item.name + ">").getBytes(charset));
		}

		ArrayList<XMLItem> items = item.getItems();
		// An item with children writes a newline after its start tag and ignores its own value;
		// only leaf items emit text.
		if(items != null) {
			// группа имеет вложения
			stream.write("\n".getBytes(charset));
			for(XMLItem iter : items)
				writeItem(stream, iter, charset);

		} else {
			// элемент не имеет вложений, записываем значение
			stream.write(prepareItemValue(item.value).getBytes(charset));
		}

		stream.write(("</" + item.name + ">\n").getBytes(charset));
	}

	public void writeData(OutputStream stream, Charset charset) throws IOException {
		writeItem(stream, root, charset);
	}

	/**
	 * The charset name is resolved with Charset.forName, which throws for unknown or unsupported
	 * names.
	 */
	public void writeData(OutputStream stream, String charset) throws IOException {
		writeData(stream, Charset.forName(charset));
	}

}
