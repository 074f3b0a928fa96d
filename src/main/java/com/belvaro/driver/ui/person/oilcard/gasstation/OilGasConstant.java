/*
 * Maps fuel categories and grades between display names and numeric codes. Three grade enums (gas,
 * petrol, diesel) each hold a name and a code and report their category from OilGasType. Grade
 * codes repeat across the enums (code 2 is CNG, O95 and DCOMON), so a grade is only identified by
 * the pair of category code and grade code. The static helpers look grades up by name, decode a
 * pair into a display name, and list the supported names and pump numbers.
 */
package com.belvaro.driver.ui.person.oilcard.gasstation;

import java.util.ArrayList;
import java.util.List;

public class OilGasConstant {
	/**
	 * Intent extra key for passing a serialized station to GasStationDetailActivity.
	 */
	public static String TUYOU_EXTRA_KEY = "tuyouOilSite" ;
	/**
	 * True only for a GasType name such as "LNG"; petrol and diesel names give false, and a null
	 * name throws NullPointerException.
	 */
	public static boolean isGas (String typeName) {
		for(int i=0;i<GasType.values().length;i++){
			if(typeName.equals(GasType.values()[i].getName())){
				return true ;
			}
		}
		return false ;
	}
	/**
	 * Checks gas, then petrol, then diesel names and returns the grade code, or null if none
	 * matches; the names are all distinct, so "-30#" always gives 9.
	 */
	public static Integer getOilModeByName(String modeName){
		for(int i=0 ;i<GasType.values().length;i++){
			if(modeName.equals(GasType.values()[i].getName())){
				return GasType.values()[i].getCode() ;
			}
		}
		for(int i=0 ;i<OilType.values().length;i++){
			if(modeName.equals(OilType.values()[i].getName())){
				return OilType.values()[i].getCode() ;
			}
		}
		for(int i=0 ;i<DieselOilType.values().length;i++){
			if(modeName.equals(DieselOilType.values()[i].getName())){
				return DieselOilType.values()[i].getCode() ;
			}
		}
		return null ;
	}
	/**
	 * Same name search, but returns the category code, e.g. "92#" gives 2 and "LNG" gives 1.
	 */
	public static Integer getOilTypeByName(String modeName){
		for(int i=0 ;i<GasType.values().length;i++){
			if(modeName.equals(GasType.values()[i].getName())){
				return GasType.values()[i].getType().getCode() ;
			}
		}
		for(int i=0 ;i<OilType.values().length;i++){
			if(modeName.equals(OilType.values()[i].getName())){
				return OilType.values()[i].getType().getCode() ;
			}
		}
		for(int i=0 ;i<DieselOilType.values().length;i++){
			if(modeName.equals(DieselOilType.values()[i].getName())){
				return DieselOilType.values()[i].getType().getCode() ;
			}
		}
		return null ;
	}
	/**
	 * The category code selects which enum decodes the grade: type 3 with model 9 gives "-30#",
	 * type 2 with model 9 gives "101#", and an unknown type or grade gives an empty string.
	 */
	public static String getOilTypeNameByModleAndType(int type,int model){
		String result = "" ;
		OilGasType oilGastype = OilGasType.getOilGasTypeByCode(type);
		if(oilGastype!=null){
			switch (oilGastype){
				case Gas:
					result = GasType.getNameByCode(model) ;
					break;
				case Oil:
					result = OilType.getNameByCode(model) ;
					break;
				case DieselOil:
					result = DieselOilType.getNameByCode(model) ;
					break;
			}
		}
		return result;
	}
	/**
	 * get support oil list in string list
	 */
	public static List<String> getSupportOilList(){
		// Names come in gas, petrol, diesel order: 3 + 7 + 7 = 17 entries.
		List<String> list = new ArrayList<>() ;
		for(GasType gas : GasType.values()){
			list.add(gas.getName()) ;
		}
		for(OilType oilType : OilType.values()){
			list.add(oilType.getName()) ;
		}

		for (DieselOilType dieseType :DieselOilType.values()){
			list.add(dieseType.getName()) ;
		}
		return list ;
	}

	/**
	 * get supprt tuyou gun number
	 */
	public static List<Integer> getTuyouSupportGunNo(){
		List<Integer> list = new ArrayList <>() ;
		// The loop stops before 14, so the list holds 1 to 13.
		for (int i=1 ;i < 14;i++){
			list.add(i) ;
		}
		return list ;
	}


	public  enum OilGasType {
		Gas("天然气",1),
		Oil("汽油",2),
		DieselOil("柴油",3);
		private String name ;
		private int code ;
		private OilGasType(String name,int code){
			this.name = name ;
			this.code = code ;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}
		/**
		 * Returns the first category with that code, or null for an unknown code such as 4.
		 */
		public static OilGasType getOilGasTypeByCode(int code){
			OilGasType oilGasType = null;
			for(int i=0;i<values().length;i++){
				if(code==values()[i].getCode()){
					oilGasType = values()[i];
					break;
				}
			}
			return  oilGasType;
		}
	}
	//气的油品
	public enum GasType{
		LNG("LNG",1),
		CNG("CNG",2),
		LPG("LPG",3);
		private String name ;
		private int code ;
		private GasType(String name,int code){
			this.name = name ;
			this.code = code ;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}
		public static String getNameByCode(int code){
			String result = "" ;
			for(int i=0;i<values().length;i++){
				if(code==values()[i].getCode()){
					result = values()[i].getName() ;
					break;
				}
			}
			return  result;
		}
		/**
		 * Every gas grade reports Gas; getOilTypeByName reads its category code from here.
		 */
		public OilGasType getType(){
			return OilGasType.Gas ;
		}
	}
	//汽油的油品
	public enum OilType{
		O90("90#",0),
		O92("92#",1),
		O95("95#",2),
		O93("93#",3),
		O97("97#",7),
		O98("98#",8),
		O101("101#",9) ;
		private String name ;
		private int code ;
		private OilType(String name,int code){
			this.name = name ;
			this.code = code ;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}
		/**
		 * Petrol codes skip 4 to 6, so those codes decode to an empty string.
		 */
		public static String getNameByCode(int code){
			String result = "" ;
			for(int i=0;i<values().length;i++){
				if(code==values()[i].getCode()){
					result = values()[i].getName() ;
					break;
				}
			}
			return  result;
		}
		public OilGasType getType(){
			return OilGasType.Oil ;
		}
	}

	//柴油
	public enum DieselOilType{
		DCOMON("普通柴油",2),
		D0("0#",3),
		D10("-10#",4),
		D20("-20#",5),
		D35("-35#",6),
		D50("-50#",7),
		D30("-30#",9);
		private String name ;
		private int code ;
		private DieselOilType(String name,int code){
			this.name = name ;
			this.code = code ;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}
		/**
		 * Diesel codes are 2 to 7 and 9, so 8 or any other code gives an empty string.
		 */
		public static String getNameByCode(int code){
			String result = "" ;
			for(int i=0;i<values().length;i++){
				if(code==values()[i].getCode()){
					result = values()[i].getName() ;
					break;
				}
			}
			return  result;
		}
		public OilGasType getType(){
			return OilGasType.DieselOil;
		}
	}

}
