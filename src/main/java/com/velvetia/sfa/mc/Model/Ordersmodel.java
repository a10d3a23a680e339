/*
 * Holds one page of order records read from JSON by Gson: each @SerializedName key fills the
 * matching field, and the OrderDataItem list carries the per-order details. Paging counts
 * (totalItems, TotalPage, currentPage) sit beside the list, so a caller can tell which page it has
 * and how many remain. Only getters exist, so values arrive solely through deserialization.
 */
package com.velvetia.sfa.mc.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ordersmodel {

	@SerializedName("totalItems")
	private int totalItems;

	@SerializedName("TotalPage")
	private int totalPage;

	@SerializedName("OrderData")
	private List<OrderDataItem> OrderData;

	@SerializedName("currentPage")
	private int currentPage;

	public int getTotalItems(){
		return totalItems;
	}

	public int getTotalPage(){
		return totalPage;
	}

	public List<OrderDataItem> getOrderData(){
		return OrderData;
	}

	public int getCurrentPage(){
		return currentPage;
	}

	/**
	 * Non-static inner class, so code that constructs one directly needs an enclosing Ordersmodel
	 * instance.
	 */
	public class OrderDataItem {

		@SerializedName("order_date")
		private String orderDate;

		@SerializedName("phone")
		private String phone;


		@SerializedName("mechanicState")
		private String mechanicState;

		@SerializedName("orderNumber")
		private String orderNumber;

		@SerializedName("sfa_total")
		private String sfaTotal;

		@SerializedName("cartID")
		private String cartID;

		@SerializedName("ShopName")
		private String shopName;

		@SerializedName("mechanicCity")
		private String mechanicCity;

		@SerializedName("UserCode")
		private String userCode;

		@SerializedName("State")
		private String state;

		@SerializedName("cart_total")
		private String cartTotal;

		/**
		 * Typed Object, so its runtime type follows whatever JSON value Gson reads, for example a
		 * map for a JSON object or a String for a JSON string.
		 */
		@SerializedName("address")
		private Object address;

		@SerializedName("selectedCity")
		private String selectedCity;

		public String getOrderDate(){
			return orderDate;
		}

		public String getPhone(){
			return phone;
		}


		public String getMechanicState(){
			return mechanicState;
		}

		public Object getAddress(){
			return address;
		}

		public String getShopName(){
			return shopName;
		}

		public String getSelectedCity(){
			return selectedCity;
		}

		public String getOrderNumber(){
			return orderNumber;
		}

		public String getCartTotal(){
			return cartTotal;
		}

		public String getState(){
			return state;
		}

		public String getSfaTotal(){
			return sfaTotal;
		}

		public String getCartID(){
			return cartID;
		}

		public String getUserCode(){
			return userCode;
		}

		public String getMechanicCity(){
			return mechanicCity;
		}
	}
}
