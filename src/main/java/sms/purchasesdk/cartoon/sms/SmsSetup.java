package sms.purchasesdk.cartoon.sms;

/**
 * The SMS side of init. SMSReceiver is registered in the app's manifest and the order SMS goes to
 * iap.xml's Tel (AppConfig.getSmsAddress), so there is nothing more to set up.
 */
public final class SmsSetup
{
}
