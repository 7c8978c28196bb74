package com.jalbevo.fdv;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;

/**
 * The company's FTP server for the tests: Apache FtpServer on localhost:2121, user fdv/fdv (the
 * default server of res/values), serving a temporary folder.
 */
public class ServidorFtp extends ExternalResource {

    public static final String CNPJ = "12345678000199";
    public static final String[] ARQUIVOS = {CNPJ + ".json", "vendedores_fdv.json", "cidades_fdv.json",
            "clientes_fdv.json", "categorias_fdv.json", "forma_pgto_fdv.json", "produtos_fdv.json"};

    public File raiz;
    /** Uploads whose file name contains this text are refused with a 550 reply. */
    public String recusar;
    private FtpServer server;

    @Override
    protected void before() throws Exception {
        raiz = Files.createTempDirectory("ftp").toFile();
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("localhost");
        listener.setPort(2121);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("fdv");
        user.setPassword("fdv");
        user.setHomeDirectory(raiz.getAbsolutePath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        factory.setFtplets(new HashMap<>(Collections.<String, Ftplet>singletonMap("recusa", new DefaultFtplet() {
            @Override
            public FtpletResult onUploadStart(FtpSession session, FtpRequest request) throws FtpException {
                if (recusar == null || !request.getArgument().contains(recusar)) {
                    return FtpletResult.DEFAULT;
                }
                session.write(new DefaultFtpReply(550, "Recusado"));
                return FtpletResult.SKIP;
            }
        })));
        server = factory.createServer();
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The company folder /<cnpj>/ with the given files of src/test/resources/empresa. */
    public File empresa(String... arquivos) throws IOException {
        File pasta = new File(raiz, CNPJ);
        pasta.mkdirs();
        for (String nome : arquivos) {
            try (InputStream in = getClass().getResourceAsStream("/empresa/" + nome)) {
                Files.copy(in, new File(pasta, nome).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return pasta;
    }
}
