-- Module SQL applied beside the tables that Hibernate creates (run by scripts/database.sh).

-- Records the national closing of a month by a user and returns its id.
CREATE OR REPLACE FUNCTION fechar_mes_nacional(p_mes integer, p_ano integer, p_id_usuario integer) RETURNS integer AS $$
DECLARE
	novo integer;
BEGIN
	INSERT INTO FechamentoNacionalBean (mes, ano, idUsuario, dataInclusao)
	VALUES (p_mes, p_ano, p_id_usuario, now())
	RETURNING idFechamentoNacional INTO novo;
	RETURN novo;
END;
$$ LANGUAGE plpgsql;
