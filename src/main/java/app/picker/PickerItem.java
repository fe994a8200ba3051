/*
 * Holds a display name, a long value and a lazily created child list that PickerPopup shows in its
 * second wheel.
 */
package app.picker;

import java.util.ArrayList;
import java.util.List;

public class PickerItem {

	private String name;
	private long value;
	private List children;

	public PickerItem(String name, long value) {
		this.name = name;
		this.value = value;
	}

	public long getValue() {
		return value;
	}

	public String getName() {
		// Null names read as empty.
		return name == null ? "" : name;
	}
  
	public List getChildren(){
		if(children == null){
			children = new ArrayList();
		}
		return children;
	}
  
}
