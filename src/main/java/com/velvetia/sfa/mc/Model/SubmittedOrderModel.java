/*
 * Maps one page of submitted orders from JSON through Gson: each @SerializedName key fills its
 * field, and paging counts accompany the OrderDataItem list. It reads the same keys as Ordersmodel
 * except phone, which has no field here, so Gson skips any phone value in the JSON. Values arrive
 * only through deserialization, since no setters exist.
 */
package com.velvetia.sfa.mc.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubmittedOrderModel {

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
	 * Declared as a non-static inner class, so code that creates one directly needs an enclosing
	 * SubmittedOrderModel.
	 */
	public class OrderDataItem {

		@SerializedName("order_date")
		private String orderDate;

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

		@SerializedName("address")
		private Object address;

		@SerializedName("selectedCity")
		private String selectedCity;

		public String getOrderDate(){
			return orderDate;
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
