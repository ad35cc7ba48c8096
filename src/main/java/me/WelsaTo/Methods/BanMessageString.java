/*
 * Turns an amount and a unit token into a display string: the amount, a space, then a unit word
 * from the plugin's manager. Tokens are matched without regard to case in plural, singular and
 * one-letter forms. Months have no one-letter form, and "m" means minutes.
 */
package me.WelsaTo.Methods;

import me.WelsaTo.WelsaTo;

public class BanMessageString {

	   /**
	    * The number is passed through unchanged, and the token only picks which unit accessor to
	    * call. For example, time 3 with "H" yields "3", a space, then whatever hour(plugin)
	    * returns. The token is not normalized first, so each spelling needs its own branch.
	    */
	   public static String getBRMessage(long time, String util, WelsaTo plugin){
		   try{

			String message = "";
			
			if(util.equalsIgnoreCase("seconds")){
				message = time + " " + plugin.manager.second(plugin) ;
				return message;
			} else if(util.equalsIgnoreCase("minutes")){
				message = time + " " + plugin.manager.minute(plugin);
				return message;
			} else if(util.equalsIgnoreCase("hours")){
				message = time + " " + plugin.manager.hour(plugin);
				return message;
			} else if(util.equalsIgnoreCase("days")){
				message = time + " " +  plugin.manager.day(plugin);
				return message;
			} else if(util.equalsIgnoreCase("months")){
				message = time + " " + plugin.manager.month(plugin);
				return message;
			} else if(util.equalsIgnoreCase("years")){
				message = time + " " + plugin.manager.year(plugin);
				return message;
			} else if(util.equalsIgnoreCase("s")){
				message = time + " " + plugin.manager.second(plugin);
				return message;
			} else if(util.equalsIgnoreCase("m")){
				message = time + " " + plugin.manager.minute(plugin);
				return message;
			} else if(util.equalsIgnoreCase("h")){
				message = time + " " + plugin.manager.hour(plugin);
				return message;
			} else if(util.equalsIgnoreCase("d")){
				message = time + " " + plugin.manager.day(plugin)  ;
				return message;
			} else if(util.equalsIgnoreCase("y")){
				message = time + " " + plugin.manager.year(plugin);
				return message;
			} else if(util.equalsIgnoreCase("second")){
				message = time + " " + plugin.manager.second(plugin);
				return message;
			} else if(util.equalsIgnoreCase("minute")){
				message = time + " " + plugin.manager.minute(plugin);
				return message;
			} else if(util.equalsIgnoreCase("hour")){
				message = time + " " + plugin.manager.hour(plugin);
				return message;
			} else if(util.equalsIgnoreCase("day")){
				message = time + " " + plugin.manager.day(plugin);
				return message;
			} else if(util.equalsIgnoreCase("month")){
				message = time + " " + plugin.manager.month(plugin);
				return message;
			} else if(util.equalsIgnoreCase("year")){
				message = time + " " + plugin.manager.year(plugin);
				return message;
			} else if(util.equalsIgnoreCase("weeks")){
				message = time + " " + plugin.manager.week(plugin);
				return message;
			} else if(util.equalsIgnoreCase("week")){
				message = time + " " + plugin.manager.week(plugin);
				return message;
			} else if(util.equalsIgnoreCase("w")){
				message = time + " " + plugin.manager.week(plugin);
				return message;
			} else {
				return null;
			}
			
		   } catch(Exception e){
				e.printStackTrace();
				return null;
			}
	}
	

}
