package br.com.jalveren.servicecenter.v2.utils;

import androidx.core.content.FileProvider;

/**
 * Classe de implementação {@link FileProvider} da aplicação.
 */
public class JalveRenServiceFileProvider extends FileProvider {
}
