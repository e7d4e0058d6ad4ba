/*
 * A node of a simple XML tree: each item holds a tag name, a text value, optional ordered
 * attributes and optional child items, with a back-link to the parent that is set when the item is
 * added. Typed constructors turn Integer, Long, Double, Boolean, Date and list values into text.
 * When not_null is set, they clear writable for the type's empty value, so XMLWriter skips the
 * node. Readers look up direct children by name and parse their text into numbers, booleans, dates
 * or lists of objects built by a caller's CreatedObject.
 */
package ru.elmenia.xml;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import ru.elmenia.protocol.CustomProtocolRequest;

public class XMLItem {

	public interface XmlItemInvoker {
		void invoke(XMLItem xmlItem);
	}

	/**
	 * Parses tag text into a Date; getDate and getDateTime pass parsers from
	 * CustomProtocolRequest.
	 */
	@FunctionalInterface
	public interface DateConverter {
		Date parse(String dateView) throws ParseException;
	}

	/**
	 * Builds one object from an item; getInfoObjects calls it for every matching child.
	 */
	@FunctionalInterface
	public interface CreatedObject<T> {
		T invoke(XMLItem xmlItem) throws ParseException;
	}

	// Имя группы
	public String name = "";

	// Значение группы
	public String value = "";

	// Подлежит записи
	public Boolean writable = true;

	// Родительская строка
	private XMLItem parent = null;

	// Список вложенных строк
	private ArrayList<XMLItem> list = null;

	// Список аттрибутов
	private LinkedHashMap<String, XMLAttribute> dict = null;

	public XMLItem(String name) {
		this.name = name;
	}

	public XMLItem(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * A null value falls back to default_value; with not_null the item is written only if its text
	 * differs from the default, e.g. value null with default 5 gives "5" and writable false.
	 */
	public XMLItem(String name, Integer value, Boolean not_null, Integer default_value) {
		this.name = name;
		this.value = (value != null) ? value.toString() : default_value.toString();
		if(not_null)
			writable = !this.value.equals(default_value.toString());

	}

	public XMLItem(String name, Integer value, Boolean not_null) {
		this.name = name;
		this.value = (value != null) ? value.toString() : "0";
		if(not_null)
			writable = !this.value.equals("0");

	}

	public XMLItem(String name, Integer value) {
		this.name = name;
		this.value = value.toString();
	}

	/**
	 * Joins the list with commas, e.g. [3, 7, 9] gives "3,7,9"; a null or empty list leaves the
	 * value empty, which not_null turns into an unwritten item.
	 */
	public XMLItem(String name, List<?> values, boolean not_null) {
		this.name = name;
		this.value = "";
		if(values != null && !values.isEmpty()) {
			StringBuilder keys = new StringBuilder();
			for(int i = 0; i < values.size(); i++)
				keys.append(i > 0 ? "," : "").append(values.get(i));
			value = keys.toString();
		}

		if(not_null)
			writable = !this.value.isEmpty();
	}

	public XMLItem(String name, Long value, Boolean not_null) {
		this.name = name;
		this.value = (value != null) ? value.toString() : "0";
		if(not_null)
			writable = !this.value.equals("0");
	}

	public XMLItem(String name, Long value) {
		this.name = name;
		this.value = value.toString();
	}

	/**
	 * Compares against "0.0", the text Double.toString gives for zero; -0.0 gives "-0.0" and stays
	 * writable.
	 */
	public XMLItem(String name, Double value, Boolean not_null) {
		this.name = name;
		this.value = (value != null) ? value.toString() : "0.0";
		if(not_null)
			writable = !this.value.equals("0.0");
	}

	public XMLItem(String name, String value, Boolean not_null) {
		this.name = name;
		this.value = (value != null) ? value : "";
		if(not_null)
			writable = !this.value.isEmpty();
	}

	/**
	 * Booleans become "1" or "0", so with not_null only a true value is written.
	 */
	public XMLItem(String name, Boolean value, boolean not_null) {
		// пустой значение соответствует ложному значению
		this.name = name;
		this.value = (value == null) ? "0" : value ? "1" : "0";
		if(not_null)
			writable = !this.value.equals("0");
	}

	public XMLItem(String name, Boolean value) {
		this(name, value, false);
	}

	/**
	 * The caller's DateFormat decides the text; a null date gives empty text.
	 */
	public XMLItem(String name, Date date, DateFormat fmt, Boolean not_null) {
		this.name = name;
		this.value = (date != null) ? fmt.format(date) : "";
		if(not_null)
			writable = !this.value.isEmpty();
	}

	public XMLItem(String name, Date date, DateFormat fmt) {
		this(name, date, fmt, false);
	}

	public XMLItem(String name, XMLAttribute... attrs) {
		this.name = name;
		addAttributes(attrs);
	}

	public XMLItem(String name, String value, XMLAttribute... attrs) {
		this.name = name;
		this.value = value;
		addAttributes(attrs);
	}

	public XMLItem(String name, XMLItem... items) {
		this.name = name;
		addItems(items);
	}

	public XMLItem(String name, XMLAttribute[] attrs, XMLItem... items) {
		this.name = name;
		addAttributes(attrs);
		addItems(items);
	}

	public LinkedHashMap<String, XMLAttribute> getAttributes() {
		return dict;
	}

	/**
	 * Lists are created lazily, so getItems and getAttributes return null until something is
	 * added; adding an item also sets its parent, overwriting any earlier one.
	 */
	public void addItems(XMLItem... items){
		if(list == null)
			list = new ArrayList<>();
		for(XMLItem item : items){
			list.add(item);
			item.parent = this;
		}
	}

	/**
	 * Attributes are keyed by name in insertion order; a repeated name replaces the earlier
	 * attribute but keeps its original position.
	 */
	public void addAttributes(XMLAttribute... attrs){
		if(dict == null)
			dict = new LinkedHashMap<>();
		for(XMLAttribute attr : attrs)
			dict.put(attr.name, attr);
	}

	public ArrayList<XMLItem> getItems() {
		return list;
	}

	/**
	 * Only direct children are searched, and the first child with a matching name wins.
	 */
	public XMLItem findItem(String name){
		ArrayList<XMLItem> items = getItems();
		if(items == null)
			return null;
		for(XMLItem item : items)
			if(item.name.equals(name))
				return item;
		return null;
	}

	public String getString(String name){
		XMLItem item = findItem(name);
		return item == null ? "" : item.value;
	}

	public String getStringOrNull(String name){
		XMLItem item = findItem(name);
		return item == null ? null : item.value;
	}

	/**
	 * The boxed getters return null for a missing child but throw NumberFormatException when its
	 * text is not a number, empty text included.
	 */
	public Integer getIntValue(String name) {
		XMLItem item = findItem(name);
		return item == null ? null : item.getIntValue();
	}

	public int getIntOrDefaultValue(String name, int defaultValue){
		XMLItem item = findItem(name);
		return item == null ? defaultValue : item.getIntValue();
	}

	public Long getLongValue(String name){
		XMLItem item = findItem(name);
		return item == null ? null : item.getLongValue();
	}

	public long getLongOrDefaultValue(String name, long defaultValue){
		XMLItem item = findItem(name);
		return item == null ? defaultValue : item.getLongValue();
	}

	public Boolean getBooleanValue(String name){
		XMLItem item = findItem(name);
		// Only the exact text "1" reads as true; "0", "true" or empty text read as false.
		return item == null ? null : Objects.equals(item.value, "1");
	}

	/**
	 * getDate returns null only when the tag is missing, so this turns absence into an unchecked
	 * exception.
	 */
	public Date getDateRequired(String name) throws ParseException {
		Date date = getDate(name);
		if(date == null){
			throw new RuntimeException("value of date tag " + name + " can't be null");
		}
		return date;
	}

	public Date getDate(String name) throws ParseException {
		return getDate(name, CustomProtocolRequest.RequestDateFormat::parse);
	}

	public Date getDateTime(String name) throws ParseException {
		return getDate(name, CustomProtocolRequest::parseDateTimeFormat);
	}

	/**
	 * The converter receives the raw text, empty text included, and any ParseException it throws
	 * is passed on.
	 */
	public Date getDate(String name, DateConverter converter)
			throws ParseException {
		XMLItem item = findItem(name);
		if(item == null){
			return null;
		}
		return converter.parse(item.value);
	}

	/**
	 * Unlike the integer getters, blank text gives null instead of an exception.
	 */
	public Double getDoubleValue(String name){
		XMLItem item = findItem(name);
		if(item != null && !item.value.isBlank()){
			return Double.parseDouble(item.value);
		}
		return null;
	}

	public ArrayList<XMLItem> findItemList(String name) {
		ArrayList<XMLItem> retList = new ArrayList<>();
		ArrayList<XMLItem> items = getItems();
		if(items == null)
			return retList;
		for(XMLItem item : items)
			if(item.name.equals(name))
				retList.add(item);
		return retList;
	}

	public <T> ArrayList<T> getObjects(String name, CreatedObject<T> creator) throws ParseException {
		return getObjects(name, "S", creator);
	}

	public <T> ArrayList<T> getObjectList(String name, CreatedObject<T> creator) throws ParseException {
		return getObjects(name, "_LIST", creator);
	}

	/**
	 * Expects a wrapper tag named name plus suffix that holds repeated name_INFO children, e.g.
	 * name "ORDER" reads ORDER_LIST or ORDERS, then each ORDER_INFO inside it; a missing wrapper
	 * gives null, while an empty wrapper gives an empty list.
	 */
	private <T> ArrayList<T> getObjects(String name, String suffix, CreatedObject<T> creator) throws ParseException {
		String tagName = name + suffix;
		XMLItem item = findItem(tagName);
		if(item == null){
			return null;
		}
		return item.getInfoObjects(name + "_INFO", creator);
	}

	/**
	 * Results keep the children's document order; the first ParseException from the creator aborts
	 * the whole list.
	 */
	public <T> ArrayList<T> getInfoObjects(String name, CreatedObject<T> creator) throws ParseException {
		ArrayList<T> out = new ArrayList<>();
		ArrayList<XMLItem> items = findItemList(name);
		for(XMLItem item : items) {
			out.add(creator.invoke(item));
		}
		return out;
	}

	/**
	 * Parses this item's own text; empty or non-numeric text throws NumberFormatException.
	 */
	public int getIntValue() {
		return Integer.parseInt(value);
	}

	public long getLongValue() {
		return Long.parseLong(value);
	}

	public XMLItem getParent()
	{
		return this.parent;
	}
}
