/*
 * Runnable that, only when the service state equals 1010, gives the service a new NewsLoader and
 * starts a NewsPushTask.
 */
package com.nordalix.mybus;

final class NewsTitleRefreshRunnable implements Runnable
{
	final NewsTitleService service;
	
	NewsTitleRefreshRunnable(NewsTitleService service)
	{
		this.service = service;
	}

	@Override
    public final void run()
    {
		if (service.state == 1010)
		{
			service.loginHelper = new NewsLoader (service);				
			new NewsPushTask (service).execute();
		}		
	}

}
