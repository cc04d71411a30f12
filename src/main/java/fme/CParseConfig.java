/*
 * Reads the config.txt resource beside this class into Properties when the class is first used,
 * and keeps them in the static map hconfig. Any failure, including a missing resource, is rethrown
 * as IllegalStateException, so the class fails to initialise.
 */
package fme;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

//----------------------------------------------
// Configuracao lida no arranque (recurso fme/config.txt)
//----------------------------------------------
class CParseConfig
{
// extensao: extensao dos ficheiros do formulario; reg_especial: "1" ou "0"
static HashMap hconfig = load();

static HashMap load()
{
	Properties p = new Properties();
	try(InputStream in = CParseConfig.class.getResourceAsStream("config.txt")){
		p.load(in);
	}catch(Exception e){
		throw new IllegalStateException("config.txt: "+e.getMessage());
	}
	return new HashMap(p);
}
}
