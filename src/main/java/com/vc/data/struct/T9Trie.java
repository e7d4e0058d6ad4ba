package com.vc.data.struct;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class is used to search an objects list by the digits typed on the phone keyboard.
 * Add objects to search with the {@link #insert} method.
 * Each digit is matched against the symbols assigned to it with the {@link #addT9Alphabet} method;
 * several alphabets can be added for the same digits.
 * @param <E> T9Trie can contain any object that implements the
 * {@link T9Trie.T9SearchableObject} interface
 */
public class T9Trie<E extends T9Trie.T9SearchableObject> {
	private static final int DIGIT_COUNT = 10;
	
	private Node mRootNode = new Node();

	private String[] mDigitSymbols = new String[DIGIT_COUNT];
	/**
	 * Maps each lowercased key to its end node, so inserting the same key again reuses that node
	 * and skips walking the tree.
	 */
	private final Map<String,Node> mNodesCache = new HashMap<>();
	
	/**
	 * Use this method to add the symbols matched by the entered digits on search
	 * @param symbols format is "abc,def"
	 * @param delim The delimiter for splitting a string into the digits symbols
	 */
	public void addT9Alphabet(String symbols, String delim) {
		// The delimiter is a regular expression. The entry at index i belongs to digit i, so the
		// first entry is for 0. Trailing empty entries are dropped.
		String[] alphabets = symbols.split(delim);
		
		for (int i = 0; i < mDigitSymbols.length; i++) {
			// Entries past the tenth are ignored, and digits with no entry keep their current
			// symbols.
			if (i < alphabets.length) {
				String a = mDigitSymbols[i] != null ? mDigitSymbols[i] : "";
				String b = alphabets[i] != null ? alphabets[i] : "";
				
				// Symbols are appended, so adding an alphabet twice lists those symbols twice for
				// the digit.
				mDigitSymbols[i] = a + b.trim().toLowerCase();
			}
		}
	}
	
	/**
	 * Insert a seachable object in the trie, and bind the searchable string with this object
	 * @param searchableString The string by which you want to look for an object
	 * @param obj The object that to which you want to bind the string for the search
	 */
	public void insert(String searchableString, E obj) {
		if (searchableString == null)
			return;
		
		// Lowercased to match the alphabets, which are also stored lowercase. An empty key binds
		// the object to the root node.
		String key = searchableString.toLowerCase();
		
		
		Node curNode = mNodesCache.get(key);
		// If several objects have the same search key, its node contains references to all these objects
		if (curNode == null) {
			curNode = mRootNode;
			for (int i = 0; i < key.length(); i++) {
				char c = key.charAt(i);
				Node node = curNode.getChildByCharacter(c);
				
				if (node == null) {
					node = curNode.addChild(c);
				}
				
				curNode = node;
			}
			
			mNodesCache.put(key, curNode);
		}
		
		// The same object inserted twice is stored twice. retrieve returns it only once.
		curNode.addNodeObject(obj);
	}

	/**
	 * This method returns all objects whose match the entered number
	 * @param keyString a string consisting of digits
	 */
	public List<E> retrieve(String keyString) {
		List<E> results = new LinkedList<E>();
		// Tracks the objects already returned, so an object reachable through several matched
		// nodes appears once.
		List<E> contains = new ArrayList<E>();
		if (keyString == null || keyString.equals(""))
			return results;

		List<NodeWrapper> matchedNodes = new ArrayList<NodeWrapper>();
		matchedNodes.add(new NodeWrapper("", mRootNode));

		// The search is performed until you reach the end of the entered number
		for (int i = 0; i < keyString.length(); i++) {
			char number = keyString.charAt(i);
			String symbols = getSymbolsForDigit(number);
			// The count is taken before the loop, so wrappers added in this pass are only expanded
			// by the next digit.
			int nodeCount = matchedNodes.size();
			for (int j = 0; j < nodeCount; j++) {
				NodeWrapper nw = matchedNodes.remove(0);
				// If the node has children, then continue searching
				if (nw.node.hasChildren()) {
					for (int k = 0; k < symbols.length(); k++) {
						
						char c = symbols.charAt(k);
						Node node = nw.node.getChildByCharacter(c);
						
						// If a child node holds this symbol, add the symbol to the search pattern
						if (node != null) {
							String searchPattern = nw.searchPattern + symbols.charAt(k);
							// New node to continue the search. The wrapper stores the search pattern made up to this node
							matchedNodes.add(new NodeWrapper(searchPattern, node));
						}
					}
				}
			}
		}

		// Gather the objects from the nodes that were found and the nodes below them.
		for (NodeWrapper nw : matchedNodes) {
			// All objects below each matched node are returned, which makes this a prefix match.
			getLeafObjects(nw, results,contains);
		}

		return results;
	}

	public void clearTree(){
		mNodesCache.clear();
		mRootNode = new Node();
	}

	public void clearAll(){
		mDigitSymbols = new String[DIGIT_COUNT];
		clearTree();
	}

	/**
	 * The key must be lowercased as insert stores it. This returns the live object list, or null
	 * if the key is absent.
	 */
	public List<E> getObjectsFromCache(String searchString){
		Node n = mNodesCache.get(searchString);
		if(n != null)
			return n.getNodeObjects();
		else
			return null;
	}

	// Gets all the objects from the wrapped node and the nodes below it
	private void getLeafObjects(NodeWrapper nodeWrapper, List<E> objects,List<E> contains) {
		getLeafObjects(nodeWrapper.searchPattern, nodeWrapper.node, objects,contains);
	}

	// A recursive function that runs to the end of the branch and gets all the objects on its way
	private void getLeafObjects(String searchPattern, Node node, List<E> objects,List<E> contains) {
		if (node != null) {
			// Objects bound to this node are collected, then the children below it are searched.
			if (!node.getNodeObjects().isEmpty()) {
				List<E> nodeObjects = node.getNodeObjects();
				for (E obj : nodeObjects) {
					if(!contains.contains(obj)) {
						// The first path that reaches an object sets its pattern. Later paths are
						// skipped by the contains check.
						obj.setSearchPattern(searchPattern);
						objects.add(obj);
						contains.add(obj);
					}
				}
			}
			if (node.hasChildren()) {
				SparseArray<Node> children = node.getChildren();
				int childCount = children.size();
				
				for (int i = 0; i < childCount; i++) {

					Node childNode = children.valueAt(i);
					// SparseArray keeps its keys sorted, so children are visited in ascending
					// character order.
					getLeafObjects(searchPattern, childNode, objects,contains);
					
				}
			}
		}
	}

	// Each number corresponds to a certain set of symbols
	private String getSymbolsForDigit(char digit) {
		try {
			// For example, '5' gives the symbols of digit 5 and 'a' gives "a". A space trims to
			// "", which matches nothing.
			byte b = Byte.parseByte("" + digit);
			if (b < mDigitSymbols.length)
				return mDigitSymbols[b] != null ? mDigitSymbols[b] : "";
			else
				return "";
		} catch (NumberFormatException e) {
			return Character.toString(digit).trim();
		}
	}

	/**
	 * Implementation of a standard tree node.
	 * In this tree each node can have multiple children. In each of the children is stored only one
	 * character. Also, in each node there is a list of
	 * objects stored in this node (the node that ends a key holds that key's objects, whether it
	 * has children or not)
	 */
	private class Node {
		private final SparseArray<Node> mChildren = new SparseArray<>();
		private final List<E> mNodeObjects = new ArrayList<>();

		public Node getChildByCharacter(char c) {
			return mChildren.get(c);
		}

		public Node addChild(char c) {
			
			Node node = new Node();
			// This replaces any child already stored for the same character. insert calls it only
			// when none exists.
			mChildren.put(c, node);

			return node;
		}
		
		public boolean hasChildren() {
			return mChildren.size() > 0;
		}
		
		public boolean addNodeObject(E obj) {
			return mNodeObjects.add(obj);
		}

		public SparseArray<Node> getChildren() {
			return mChildren;
		}
		
		public List<E> getNodeObjects() {
			return mNodeObjects;
		}
	}

	// This class is used auxiliary for graph exploration,
	// it contains additional information: symbols that were assembled into a node for searching
	private class NodeWrapper {
		public String searchPattern;
		public Node node;

		public NodeWrapper(String symb, Node node) {
			searchPattern = symb;
			this.node = node;
		}
	}
	
	public interface T9SearchableObject {
		String getSearchPattern();
		void setSearchPattern(String searchPattern);
	}

	@Override
	public String toString() {
		return mRootNode.toString();
	}
}
