/*
 * Holds one flow package for FlowDialogBuilder and FlowPackageAdapter. Total and used flow are
 * strings that both classes parse with Double.parseDouble, so they must be numeric megabyte
 * values. Category and note are stored but have no getters.
 */
package com.nordalix.mybus.dataflow;

public final class FlowPackage {
	private String totalFlow;
	private String name;
	private String category;
	private String note;
	private String description;
	private String usedFlow;
	

	public String getTotalFlow() {
		return totalFlow;
	}

	public void setTotalFlow(String totalFlow) {
		this.totalFlow = totalFlow;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUsedFlow() {
		return usedFlow;
	}

	public void setUsedFlow(String usedFlow) {
		this.usedFlow = usedFlow;
	}
}
