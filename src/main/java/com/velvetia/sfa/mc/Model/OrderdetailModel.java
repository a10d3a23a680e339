/*
 * Maps an order-detail response through Gson. It holds a status flag, a total item count and a
 * data object containing the order detail and its list of parts. Each part carries a quantity,
 * part number, part_mrp_per_unit value and description. There are only getters, so values come
 * from deserialization: missing keys leave objects null, numbers 0 and the flag false.
 */
package com.velvetia.sfa.mc.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderdetailModel {

	@SerializedName("data")
	private Data data;

	/**
	 * Read from the key TotalItemCount, which uses a different capitalization from the other keys;
	 * the annotation string must match it exactly.
	 */
	@SerializedName("TotalItemCount")
	private int totalItemCount;

	@SerializedName("status")
	private boolean status;

	public Data getData(){
		return data;
	}

	public int getTotalItemCount(){
		return totalItemCount;
	}

	public boolean isStatus(){
		return status;
	}

	public class PartDataItem{

		@SerializedName("quantity")
		private String quantity;

		@SerializedName("part_number")
		private String partNumber;

		/**
		 * Declared as an int, so a JSON value with a fraction such as 12.5 fails to parse and a
		 * missing key reads as 0. The quantity field beside it is a string.
		 */
		@SerializedName("part_mrp_per_unit")
		private int partMrpPerUnit;

		@SerializedName("description")
		private String description;

		public String getQuantity(){
			return quantity;
		}

		public String getPartNumber(){
			return partNumber;
		}

		public int getPartMrpPerUnit(){
			return partMrpPerUnit;
		}

		public String getDescription(){
			return description;
		}
	}

	public class Data{

		@SerializedName("OrderDetail")
		private OrderDetail orderDetail;

		/**
		 * Null when the key is absent, so check it before iterating. An empty JSON array gives an
		 * empty list.
		 */
		@SerializedName("partData")
		private List<PartDataItem> partData;

		public OrderDetail getOrderDetail(){
			return orderDetail;
		}

		public List<PartDataItem> getPartData(){
			return partData;
		}
	}
}
