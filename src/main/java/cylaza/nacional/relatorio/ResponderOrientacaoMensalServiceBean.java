/*
 * Lets a unit read and answer the monthly orientation attached to its closing record. Both
 * operations first locate the closing through FechamentoNacionalService by organization, month and
 * year. A missing closing becomes MES_NAO_FECHADO and a missing orientation becomes
 * MES_NAO_ORIENTADO. Answering also refuses an orientation that already has a reply, then stores
 * the answer by merging the closing.
 */
package cylaza.nacional.relatorio;

import java.io.Serializable;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

import cylaza.nacional.exception.ResponderOrientacaoMensalServiceException;
import cylaza.nacional.model.bean.FechamentoUnidadeMilitarNacional;
import cylaza.nacional.model.bean.OrientacaoMensal;

import cylaza_base.model.bean.OrganizacaoMilitarNacional;

@Stateless
public class ResponderOrientacaoMensalServiceBean implements ResponderOrientacaoMensalService, Serializable {

	private static final long	serialVersionUID	= 1L;

	@PersistenceContext(unitName = "cylazaService")
	private EntityManager		em;

	@EJB
	private FechamentoNacionalService fechamentoNacionalService;

	/**
	 * Month and year must be non-null, since both are converted before the search. The month goes
	 * into the filter as text, for example 4 becomes "4".
	 */
	public OrientacaoMensal findOrientacaoMensal(OrganizacaoMilitarNacional organizacaoMilitarNacional, Integer mes, Integer ano) throws ResponderOrientacaoMensalServiceException {

		FechamentoNacionalFilter filter = new FechamentoNacionalFilter();
		filter.setMes(mes.toString());
		filter.setAno(ano);
		filter.setOrganizacaoMilitarNacional(organizacaoMilitarNacional);

		FechamentoUnidadeMilitarNacional fechamentoUnidadeMilitar = null;
		try {
			fechamentoUnidadeMilitar = fechamentoNacionalService.findFechamentoNacional(filter);
		} catch (NoResultException e) {
			throw new ResponderOrientacaoMensalServiceException(ResponderOrientacaoMensalServiceException.MES_NAO_FECHADO, e);
		}
		// a busca devolve null quando o mes nao foi fechado
		if (null == fechamentoUnidadeMilitar) {
			throw new ResponderOrientacaoMensalServiceException(ResponderOrientacaoMensalServiceException.MES_NAO_FECHADO);
		}

		// A closing without an orientation cannot be read, so it gets its own error code, distinct
		// from an unclosed month.
		OrientacaoMensal orientacao = fechamentoUnidadeMilitar.getOrientacaoMensal();
		if (null == orientacao) {
			throw new ResponderOrientacaoMensalServiceException(ResponderOrientacaoMensalServiceException.MES_NAO_ORIENTADO);
		}

		return orientacao;
	}

	/**
	 * Answers are written once: validate rejects a second reply before anything is changed.
	 */
	public void responderOrientacalMensal(OrganizacaoMilitarNacional organizacaoMilitarNacional, Integer mes, Integer ano, String resposta) throws ResponderOrientacaoMensalServiceException {

		FechamentoNacionalFilter filter = new FechamentoNacionalFilter();
		filter.setMes(mes.toString());
		filter.setAno(ano);
		filter.setOrganizacaoMilitarNacional(organizacaoMilitarNacional);

		FechamentoUnidadeMilitarNacional fechamentoUnidadeMilitar = null;
		try {
			fechamentoUnidadeMilitar = fechamentoNacionalService.findFechamentoNacional(filter);
		} catch (NoResultException e) {
			throw new ResponderOrientacaoMensalServiceException(ResponderOrientacaoMensalServiceException.MES_NAO_FECHADO, e);
		}
		if (null == fechamentoUnidadeMilitar) {
			throw new ResponderOrientacaoMensalServiceException(ResponderOrientacaoMensalServiceException.MES_NAO_FECHADO);
		}

		// The validation must run before the orientation is read, because it is what guarantees
		// the orientation exists and has no answer yet.
		validate(fechamentoUnidadeMilitar);

		OrientacaoMensal orientacao = fechamentoUnidadeMilitar.getOrientacaoMensal();
		orientacao.setResposta(resposta);

		// Merges the closing that holds the changed orientation into this bean's persistence
		// context. The returned copy is not used afterwards.
		fechamentoUnidadeMilitar = em.merge(fechamentoUnidadeMilitar);
	}

	/**
	 * Checks run in a fixed order: no orientation gives MES_NAO_ORIENTADO, and an existing answer
	 * gives MES_JA_RESPONDIDO.
	 */
	private void validate(FechamentoUnidadeMilitarNacional fechamentoUnidadeMilitar) throws ResponderOrientacaoMensalServiceException {
		OrientacaoMensal orientacao = fechamentoUnidadeMilitar.getOrientacaoMensal();

		if (null == orientacao) {
			throw new ResponderOrientacaoMensalServiceException(ResponderOrientacaoMensalServiceException.MES_NAO_ORIENTADO);
		}

		// Any non-null reply, even an empty string, counts as already answered.
		if (orientacao.getResposta() != null) {
			throw new ResponderOrientacaoMensalServiceException(ResponderOrientacaoMensalServiceException.MES_JA_RESPONDIDO);
		}

	}

}
