/*
 * The local mail server for runs and tests: GreenMail (Maven Central) with SMTP and IMAP on
 * 127.0.0.1, holding the mailboxes in memory. Start: MailServer <smtpPort> <imapPort>
 * [address:password ...]; port 0 picks a free port. Each address signs in with its password;
 * mail to any other address is delivered too (GreenMail makes that mailbox on delivery).
 * The app reaches it through the system properties lyun.mail.host, lyun.mail.smtp.port and
 * lyun.mail.imap.port.
 *
 * GreenMail 2.1 runs on Jakarta Mail with Angus (jakarta.mail.*, org.eclipse.angus.mail.*), whose
 * class names differ from the app's android-mail (javax.mail.*, com.sun.mail.*), so both share
 * one class path.
 */
package lyunserver;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class MailServer {

	private final GreenMail greenMail;

	private MailServer(int smtpPort, int imapPort) {
		greenMail = new GreenMail(new ServerSetup[] { new ServerSetup(smtpPort, "127.0.0.1", "smtp"),
				new ServerSetup(imapPort, "127.0.0.1", "imap") });
	}

	/**
	 * Starts the server with these users, each given as "address:password".
	 */
	public static MailServer start(int smtpPort, int imapPort, String... users) {
		MailServer server = new MailServer(smtpPort, imapPort);
		server.greenMail.start();
		for (String user : users) {
			int i = user.indexOf(':');
			server.setUser(user.substring(0, i), user.substring(i + 1));
		}
		return server;
	}

	/**
	 * Adds a mailbox; the address is also its login.
	 */
	public void setUser(String address, String password) {
		greenMail.setUser(address, address, password);
	}

	public int getSmtpPort() {
		return greenMail.getSmtp().getPort();
	}

	public int getImapPort() {
		return greenMail.getImap().getPort();
	}

	/**
	 * How many mails the server has received in all, waiting up to timeout ms for at least count.
	 */
	public int waitForReceived(long timeout, int count) {
		greenMail.waitForIncomingEmail(timeout, count);
		return greenMail.getReceivedMessages().length;
	}

	public void stop() {
		greenMail.stop();
	}

	public static void main(String[] args) {
		String[] users = new String[args.length - 2];
		System.arraycopy(args, 2, users, 0, users.length);
		MailServer server = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), users);
		System.out.println("Mail server on 127.0.0.1: SMTP " + server.getSmtpPort() + ", IMAP "
				+ server.getImapPort());
	}

}
