/*
 * The local mail server for runs and tests: GreenMail (Maven Central) with SMTP and IMAP on
 * 127.0.0.1, holding the mailboxes in memory. Start: MailServer <smtpPort> <imapPort>
 * [address:password ...]; port 0 picks a free port. Each address signs in with its password;
 * mail to any other address is delivered too (GreenMail makes that mailbox on delivery).
 * The app reaches it through the system properties lyun.mail.host, lyun.mail.smtp.port and
 * lyun.mail.imap.port.
 *
 * GreenMail 2 is built on jakarta.mail, whose com.sun.mail.* classes have the same names as
 * android-mail's on the app's class path, so GreenMail runs in a class loader of its own that
 * holds only its jars (found on the class path), and is driven by reflection. That loader is the
 * context class loader while GreenMail works, so that jakarta.mail finds its own providers.
 */
package lyunserver;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

public class MailServer {

	private static final String[] JARS_OF = { "com/icegreen/greenmail/util/GreenMail.class",
			"jakarta/mail/Session.class", "jakarta/activation/DataHandler.class", "org/slf4j/LoggerFactory.class" };

	private final ClassLoader loader;
	private final Object greenMail;

	private MailServer(int smtpPort, int imapPort) throws Exception {
		URL[] urls = new URL[JARS_OF.length];
		for (int i = 0; i < JARS_OF.length; i++) {
			String url = MailServer.class.getClassLoader().getResource(JARS_OF[i]).toString();
			urls[i] = new URL(url.substring("jar:".length(), url.indexOf("!/")));
		}
		loader = new URLClassLoader(urls, ClassLoader.getSystemClassLoader().getParent());
		Class<?> setupClass = loader.loadClass("com.icegreen.greenmail.util.ServerSetup");
		Object setups = Array.newInstance(setupClass, 2);
		Array.set(setups, 0, setupClass.getConstructor(int.class, String.class, String.class).newInstance(smtpPort,
				"127.0.0.1", "smtp"));
		Array.set(setups, 1, setupClass.getConstructor(int.class, String.class, String.class).newInstance(imapPort,
				"127.0.0.1", "imap"));
		Thread thread = Thread.currentThread();
		ClassLoader context = thread.getContextClassLoader();
		thread.setContextClassLoader(loader);
		try {
			greenMail = loader.loadClass("com.icegreen.greenmail.util.GreenMail").getConstructor(setups.getClass())
					.newInstance(setups);
		} finally {
			thread.setContextClassLoader(context);
		}
	}

	/**
	 * Starts the server with these users, each given as "address:password".
	 */
	public static MailServer start(int smtpPort, int imapPort, String... users) throws Exception {
		MailServer server = new MailServer(smtpPort, imapPort);
		server.call(server.greenMail, "start");
		for (String user : users) {
			int i = user.indexOf(':');
			server.setUser(user.substring(0, i), user.substring(i + 1));
		}
		return server;
	}

	/**
	 * Adds a mailbox; the address is also its login.
	 */
	public void setUser(String address, String password) throws Exception {
		invoke(greenMail, greenMail.getClass().getMethod("setUser", String.class, String.class, String.class),
				address, address, password);
	}

	public int getSmtpPort() throws Exception {
		return (Integer) call(call(greenMail, "getSmtp"), "getPort");
	}

	public int getImapPort() throws Exception {
		return (Integer) call(call(greenMail, "getImap"), "getPort");
	}

	/**
	 * How many mails the server has received in all, waiting up to timeout ms for at least count.
	 */
	public int waitForReceived(long timeout, int count) throws Exception {
		invoke(greenMail, greenMail.getClass().getMethod("waitForIncomingEmail", long.class, int.class), timeout,
				count);
		return Array.getLength(call(greenMail, "getReceivedMessages"));
	}

	public void stop() throws Exception {
		call(greenMail, "stop");
	}

	private Object call(Object target, String method) throws Exception {
		return invoke(target, target.getClass().getMethod(method));
	}

	private Object invoke(Object target, Method method, Object... args) throws Exception {
		Thread thread = Thread.currentThread();
		ClassLoader context = thread.getContextClassLoader();
		thread.setContextClassLoader(loader);
		try {
			return method.invoke(target, args);
		} finally {
			thread.setContextClassLoader(context);
		}
	}

	public static void main(String[] args) throws Exception {
		String[] users = new String[args.length - 2];
		System.arraycopy(args, 2, users, 0, users.length);
		MailServer server = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), users);
		System.out.println("Mail server on 127.0.0.1: SMTP " + server.getSmtpPort() + ", IMAP "
				+ server.getImapPort());
		Thread.currentThread().join();
	}

}
