/*
 * Issues the monthly orientation for a unit's closing record and emails that closing's ration
 * chief. emitir persists a new orientation linked to the closing and its military organization. It
 * refuses a missing closing and one that already has an orientation. sendMail is separate: it
 * takes the mail session from JNDI, fills placeholders in the message body and sends it as HTML.
 * Every lookup or messaging failure is rethrown as an EmitirOrientacaoMensalException with code 3.
 */
package cylaza.nacional.relatorio;

import java.io.Serializable;
import java.util.Date;

import javax.ejb.Stateless;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.rmi.PortableRemoteObject;

import cylaza.nacional.exception.EmitirOrientacaoMensalException;
import cylaza.nacional.model.bean.FechamentoUnidadeMilitarNacional;
import cylaza.nacional.model.bean.OrientacaoMensal;
import cylaza.nacional.model.bean.OrientacaoMensalBean;

@Stateless
public class EmitirOrientacaoMensalServiceBean implements EmitirOrientacaoMensalService, Serializable {

    private static final long serialVersionUID = -887211002773005701L;

    @PersistenceContext(unitName = "cylazaService")
    private EntityManager     em;

    @Override
    public void emitir(FechamentoUnidadeMilitarNacional fechamentoUnidadeMilitarNacional, String orientacao) throws EmitirOrientacaoMensalException {

	// A null closing gives code 1.
	if (fechamentoUnidadeMilitarNacional == null) {
	    throw new EmitirOrientacaoMensalException(1);
	}

	// A closing may carry only one orientation, so a second issue gives code 2 and nothing is
	// written.
	if (fechamentoUnidadeMilitarNacional.getOrientacaoMensal() != null) {
	    throw new EmitirOrientacaoMensalException(2);
	}

	// The orientation takes its organization from the closing, so both links always point to the
	// same unit.
	OrientacaoMensal orientacaoMensal = new OrientacaoMensalBean();
	orientacaoMensal.setFechamentoUnidadeMilitarNacional(fechamentoUnidadeMilitarNacional);
	orientacaoMensal.setOrganizacaoMilitarNacional(fechamentoUnidadeMilitarNacional.getOrganizacaoMilitar());
	orientacaoMensal.setAvaliacao(orientacao);

	em.persist(orientacaoMensal);
    }

    @Override
    public void sendMail(FechamentoUnidadeMilitarNacional fechamentoUnidadeMilitarNacional, String conteudoEmail, String subjectEmail) throws EmitirOrientacaoMensalException {

	// The mail session comes from the container's JNDI name "java:Mail". A lookup failure or a
	// wrong type both give code 3 before any message is built.
	Session session = null;

	try {
	    InitialContext ic = new InitialContext();
	    session = (Session) PortableRemoteObject.narrow(ic.lookup("java:Mail"), Session.class);
	} catch (ClassCastException e) {
	    e.printStackTrace();
	    throw new EmitirOrientacaoMensalException(3);
	} catch (NamingException e) {
	    e.printStackTrace();
	    throw new EmitirOrientacaoMensalException(3);
	}

	try {
	    MimeMessage m = new MimeMessage(session);

	    // Without arguments setFrom takes the sender from the session's default address
	    // properties.
	    m.setFrom();

	    InternetAddress[] addresss = new InternetAddress[1];
	    // Define TO recipient
	    addresss[0] = new InternetAddress(fechamentoUnidadeMilitarNacional.getEmailChefeRancho());
	    m.setRecipients(Message.RecipientType.TO, addresss);

	    // Set email subject
	    m.setSubject(subjectEmail);
	    // Set date of sending
	    m.setSentDate(new Date());
	    // Placeholder words in the body are replaced in turn. For a closing of month 3 of year
	    // 2021, "getMes" becomes "3" and "getAno" becomes "2021", and "nomeGestor" becomes the
	    // ration chief's name.
	    conteudoEmail = conteudoEmail.replaceAll("nomeGestor", fechamentoUnidadeMilitarNacional.getChefeRancho());
	    conteudoEmail = conteudoEmail.replaceAll("getMes", Integer.valueOf(fechamentoUnidadeMilitarNacional.getMesFechamento()).toString());
	    conteudoEmail = conteudoEmail.replaceAll("getAno", Integer.valueOf(fechamentoUnidadeMilitarNacional.getAnoFechamento()).toString());

	    // The body is sent as HTML in UTF-8, so the template may hold markup.
	    m.setContent(conteudoEmail, "text/html; charset=UTF-8");

	    Transport.send(m);
	} catch (MessagingException e) {
	    e.printStackTrace();
	    throw new EmitirOrientacaoMensalException(3);
	}

    }
}
