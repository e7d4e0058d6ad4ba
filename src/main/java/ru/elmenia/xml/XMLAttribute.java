package ru.elmenia.xml;

/**
 * Атрибут XML-узла: имя и значение.
 */
public class XMLAttribute {

	// Имя атрибута
	public String name = "";

	// Значение атрибута
	public String value = "";

	public XMLAttribute(String name, String value) {
		this.name = name;
		this.value = (value != null) ? value : "";
	}
}
