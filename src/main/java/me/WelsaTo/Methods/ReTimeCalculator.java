/*
 * Formats the time left until an epoch-millisecond end as counts of years, months, weeks, days,
 * hours, minutes and seconds, largest first, with unit words from the plugin's manager. Months are
 * fixed at 30 days and years at 365, the same lengths TimeCalculator multiplies by. As a result, a
 * duration built there comes back in whole units here.
 */
package me.WelsaTo.Methods;

import me.WelsaTo.WelsaTo;

public class ReTimeCalculator {

	public static String getTimeleft(long Banend, WelsaTo plugin){
		try{
		    String message = "";
		    long now = System.currentTimeMillis();
		    long left = Banend - now;
			// Integer division drops leftover milliseconds, so 1,999 ms left shows as 1 second.
			long secondsleft = left / 1000;
			 // Each block takes the whole count of its unit, keeps the remainder for the next
			 // block, and is skipped when that count would be zero. For example, 90,061 s gives 1
			 // day (86,400), then 1 hour (3,600), then 1 minute (60), and leaves 1 second.
			 if(secondsleft >= 60L * 60L * 24L * 365L){
				 	int years = (int)(secondsleft / (60L * 60L * 24L * 365L));
				 	secondsleft = secondsleft % (60L * 60L * 24L * 365L);
				 	message = message + years + " " + plugin.manager.year(plugin)  + " ";
			    }
			    if(secondsleft >= 60L * 60L * 24L * 30L){
				 	int months = (int)(secondsleft / (60L * 60L * 24L * 30L));
				 	secondsleft = secondsleft % (60L * 60L * 24L * 30L);
				 	message = message + months + " " + plugin.manager.month(plugin)  + " ";
			    }
			    if(secondsleft >= 60L * 60L * 24L * 7L){
				 	int weeks = (int)(secondsleft / (60L * 60L * 24L * 7L));
				    secondsleft = secondsleft % (60L * 60L * 24L * 7L);
				 	message = message + weeks + " " + plugin.manager.week(plugin) + " ";
			    }
				if(secondsleft >= 60L * 60L * 24L){
					int days = (int)(secondsleft / (60L * 60L * 24L));
					secondsleft = secondsleft % (60L * 60L * 24L);
					message = message + days + " " + plugin.manager.day(plugin) + " ";
				}
					
					if(secondsleft >= 60L * 60L){
						int hours = (int)(secondsleft / (60L * 60L));
						secondsleft = secondsleft % (60L * 60L);
						message = message + hours + " " + plugin.manager.hour(plugin) + " ";
					}

					if(secondsleft >= 60){
						int minutes = (int)(secondsleft / (60L));
						secondsleft = secondsleft % (60);
						message = message + minutes + " " + plugin.manager.minute(plugin) + " ";
					}
					// Seconds are appended whenever the remainder is zero or more, so "0" can
					// appear. An end more than a second in the past leaves a negative count that
					// fails every test, and the result is an empty string. Non-empty results end
					// with a space.
					if(secondsleft >= 0){
						int seconds = (int)(secondsleft);
						message = message + seconds + " " + plugin.manager.second(plugin) + " ";
					}
			return message;
		} catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
}
