/*
 * Keeps the container and mail state in statics. The first test class to run pays the start-up
 * cost, and later classes return early. Tests reach beans through JNDI with bean(), and raw SQL
 * through sql() and valor(), both of which run through consultar on the cylazaDS data source.
 */
package cylaza;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.junit.BeforeClass;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Boots the embedded container once for all test classes, on a fresh schema, with mail going to
 * GreenMail, and stores the test data of {@link DadosTeste}.
 */
public abstract class CylazaTestBase {

	/**
	 * The current year, read when the class loads. dia() and the test rows build their dates from
	 * it, and DadosTeste uses ANO - 1 for the closings of the previous year.
	 */
	protected static final int ANO = Calendar.getInstance().get(Calendar.YEAR);
	protected static GreenMail greenMail;

	@BeforeClass
	public static void iniciarContainer() throws Exception {
		// greenMail also serves as the started flag. JUnit runs this before each subclass, so
		// later runs skip a second start of the container.
		if (greenMail != null) {
			return;
		}
		greenMail = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		// Both properties are set before createEJBContainer, so the container sends mail to the
		// GreenMail port and Hibernate creates the schema afresh.
		System.setProperty("Mail.mail.smtp.port", "3025");
		System.setProperty("cylazaService.hibernate.hbm2ddl.auto", "create");
		EJBContainer.createEJBContainer();
		// Runs after the container exists, because the inserts look up its data source.
		DadosTeste.gravar();
	}

	@SuppressWarnings("unchecked")
	protected static <T> T bean(String nome) throws NamingException {
		// Unchecked cast: a wrong type argument fails only where the caller uses the result.
		return (T) new InitialContext().lookup(nome + "/local");
	}

	protected static void sql(String sql, Object... valores) throws Exception {
		consultar(sql, valores, false);
	}

	/** The first column of the first row, or null. */
	protected static Object valor(String sql, Object... valores) throws Exception {
		return consultar(sql, valores, true);
	}

	/**
	 * Binds the values 1-based, in array order. With consulta false it runs an update and returns
	 * null; otherwise it returns the first column of the first row, or null when there is no row.
	 * Try-with-resources closes the connection and the statement.
	 */
	private static Object consultar(String sql, Object[] valores, boolean consulta) throws NamingException, SQLException {
		DataSource ds = (DataSource) new InitialContext().lookup("openejb:Resource/cylazaDS");
		try (Connection c = ds.getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < valores.length; i++) {
				ps.setObject(i + 1, valores[i]);
			}
			if (!consulta) {
				ps.executeUpdate();
				return null;
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getObject(1) : null;
			}
		}
	}
}
