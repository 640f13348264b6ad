/*
 * Lists the national units that have a rancho or take part in the ranking.
 */
package cylaza.model.manager;

import java.util.List;

import cylaza_base.model.bean.OrganizacaoMilitarNacional;

public interface OrganizacaoMilitarNacionalManager {

	List<OrganizacaoMilitarNacional> findAllComRancho();

	List<OrganizacaoMilitarNacional> buscarOrganizacoesQueParticipamRanking();
}
