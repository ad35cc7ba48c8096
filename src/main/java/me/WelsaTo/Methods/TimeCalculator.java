/*
 * Converts an amount in a named unit to milliseconds. It accepts plural, singular and one-letter
 * tokens without regard to case. Weeks count as 7 days, months as 30 and years as 365.
 */
package me.WelsaTo.Methods;

public class TimeCalculator {

	/**
	 * Shared by every call: each matching branch stores its result here before returning it. It
	 * therefore holds the last successful conversion, and failures leave it unchanged.
	 */
	static long time;
	
	public static long getTime(long amount, String unit){
		try {
				if(unit.equalsIgnoreCase("seconds")){
					// Because amount is long, the whole product is computed in long arithmetic.
					// For example, 2 with "hours" gives 2 × 3,600,000 = 7,200,000 ms.
					time = (amount * 1000);
					return time;
					} else if(unit.equalsIgnoreCase("minutes")){
					time = (amount * 1000 * 60);
					return time;
					} else if(unit.equalsIgnoreCase("hours")){
					time = (amount * 1000 * 60 * 60);
					return time;
					} else if(unit.equalsIgnoreCase("days")){
					time = (amount * 1000 * 60 * 60 * 24);
					return time;
					} else if(unit.equalsIgnoreCase("months")){
					// A month is 30 days here, so 1 month is 2,592,000,000 ms.
					time = (amount * 1000 * 60 * 60 * 24 * 30);
					return time;
					} else if(unit.equalsIgnoreCase("years")){
					// A year is 365 days, so 1 year is 31,536,000,000 ms.
					time = (amount * 1000 * 60 * 60 * 24 * 365);
					return time;
					} else if(unit.equalsIgnoreCase("second")){
					time = (amount * 1000);
					return time;
					} else if(unit.equalsIgnoreCase("minute")){
					time = (amount * 1000 * 60);
					return time;
					} else if(unit.equalsIgnoreCase("hour")){
					time = (amount * 1000 * 60 * 60);
					return time;
					} else if(unit.equalsIgnoreCase("day")){
					time = (amount * 1000 * 60 * 60 * 24);
					return time;
					} else if(unit.equalsIgnoreCase("month")){
					time = (amount * 1000 * 60 * 60 * 24 * 30);
					return time;
					} else if(unit.equalsIgnoreCase("year")){
					time = (amount * 1000 * 60 * 60 * 24 * 365);
					return time;
					} else if(unit.equalsIgnoreCase("s")){
					time = (amount * 1000);
					return time;
					} else if(unit.equalsIgnoreCase("m")){
					time = (amount * 1000 * 60);
					return time;
					} else if(unit.equalsIgnoreCase("h")){
					time = (amount * 1000 * 60 * 60);
					return time;
					} else if(unit.equalsIgnoreCase("d")){
					time = (amount * 1000 * 60 * 60 * 24);
					return time;
					} else if(unit.equalsIgnoreCase("y")){
					time = (amount * 1000 * 60 * 60 * 24 * 365);
					return time;
					} else if(unit.equalsIgnoreCase("weeks")){
					time = (amount * 1000 * 60 * 60 * 24 * 7);
					return time;
					} else if(unit.equalsIgnoreCase("week")){
					time = (amount * 1000 * 60 * 60 * 24 * 7);
					return time;
					} else if(unit.equalsIgnoreCase("w")){
					time = (amount * 1000 * 60 * 60 * 24 * 7);
					return time;
					} else {
						// An unknown unit prints a notice to standard output and returns 0, so the
						// caller gets no added time instead of an error.
						System.out.println("3rd Argument wrong!");
						return 0;
					}
					} catch (Exception e){
						e.printStackTrace();
						return 0;
					}
					}
					}
