/*
 * Builds the formatting model for Django/Jinja template files and picks a path from the element
 * being formatted and the template data language. For a whole template file, XML or HTML data is
 * wrapped in a DjangoXmlBlock, which DjangoTemplateBlockTreeFormatter then reworks against the
 * template PSI. JavaScript, GenericSQL and other data languages go to their own registered
 * builder, each with its own fallback. For an outer-language element standing for template code
 * injected into HTML, the template elements inside it become DjangoTemplateBlocks under one root
 * block. getPolicy supplies the XML or HTML policy that the block-based paths share.
 */
package com.intellij.jinja.template.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.FormattingContext;
import com.intellij.formatting.FormattingModel;
import com.intellij.formatting.FormattingModelBuilder;
import com.intellij.formatting.FormattingModelProvider;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.formatting.WrapType;
import com.intellij.jinja.template.DjangoTemplateFileViewProvider;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.psi.DjangoTemplatePsiUtil;
import com.intellij.jinja.template.psi.impl.DjangoTemplateFileImpl;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageFormatting;
import com.intellij.lang.xml.XMLLanguage;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiErrorElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CommonCodeStyleSettings;
import com.intellij.psi.formatter.FormattingDocumentModelImpl;
import com.intellij.psi.formatter.xml.HtmlPolicy;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;
import com.intellij.psi.formatter.xml.XmlPolicy;
import com.intellij.psi.impl.source.html.HtmlScriptInjectionBlockerExtension;
import com.intellij.psi.impl.source.html.HtmlScriptLanguageInjector;
import com.intellij.psi.templateLanguages.OuterLanguageElement;
import com.intellij.psi.templateLanguages.SimpleTemplateLanguageFormattingModelBuilder;
import com.intellij.psi.templateLanguages.TemplateLanguageFileViewProvider;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlTag;
import com.intellij.template.lang.core.templateLanguages.PyTemplatesCoreUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DjangoTemplateFormattingModelBuilder extends SimpleTemplateLanguageFormattingModelBuilder {

    /**
     * The view-provider check comes first because both template branches need its separate
     * data-language and base-language PSI trees. Any other file or element falls through to the
     * superclass model.
     */
    @Override
    public @NotNull FormattingModel createModel(@NotNull FormattingContext formattingContext) {
        PsiFile psiFile = formattingContext.getContainingFile();
        PsiElement element = formattingContext.getPsiElement();
        CodeStyleSettings settings = formattingContext.getCodeStyleSettings();

        if (psiFile.getViewProvider() instanceof TemplateLanguageFileViewProvider vProvider) {
            if (element instanceof DjangoTemplateFileImpl) {
                Language templateDataLanguage = vProvider.getTemplateDataLanguage();
                Language baseLanguage = vProvider.getBaseLanguage();
                if (templateDataLanguage instanceof XMLLanguage) {
                    return createXmlFormattingModel(vProvider.getPsi(templateDataLanguage),
                            vProvider.getPsi(baseLanguage), settings, psiFile);
                } else if (templateDataLanguage.getID().equals("JavaScript") || templateDataLanguage.getID().equals("GenericSQL")) {
                    // JavaScript and GenericSQL are matched by language ID string, not by class.
                    return createJavascriptFormattingModel(vProvider.getPsi(templateDataLanguage),
                            vProvider.getPsi(baseLanguage), settings, psiFile, templateDataLanguage);
                } else {
                    // Every remaining data language goes here. For HTML this is never reached,
                    // since HTML's language derives from XMLLanguage and takes the branch above.
                    return createBaseLanguageFormattingModel(templateDataLanguage, vProvider.getPsi(templateDataLanguage), settings);
                }
            } else if (element instanceof OuterLanguageElement && element.getNode().getElementType() == DjangoTemplateTokenTypes.DJANGO_INJECTION_IN_HTML) {
                // The list holds the template-language elements covering this outer element's
                // range, and it is turned into a model of its own.
                List<PsiElement> list = DjangoTemplatePsiUtil.findAllDjangoElementsInsideOuterLanguageElement(element, vProvider);
                return createDjangoFormattingModel(element, list, settings, psiFile);
            }
        }
        return super.createModel(formattingContext);
    }

    /**
     * Builders that are themselves SimpleTemplateLanguageFormattingModelBuilder are skipped, so
     * only a builder specific to the data language is used. When none qualifies, the superclass
     * model is built on the data PSI instead of the file.
     */
    private FormattingModel createBaseLanguageFormattingModel(Language language, PsiElement element, CodeStyleSettings settings) {
        FormattingModelBuilder instance = LanguageFormatting.INSTANCE.forLanguage(language);
        if (instance != null && !(instance instanceof SimpleTemplateLanguageFormattingModelBuilder)) {
            return instance.createModel(FormattingContext.create(element, settings));
        }
        return super.createModel(FormattingContext.create(element, settings));
    }

    /**
     * The data root becomes one DjangoXmlBlock spanning its whole text range with no indent and a
     * fresh alignment. The tree formatter then merges in the template PSI root, and the model is
     * created for the original file so that changes land in its document.
     */
    private static FormattingModel createXmlFormattingModel(final PsiElement dataPsiRoot,
                                                            final PsiElement djangoPsiRoot,
                                                            final CodeStyleSettings settings,
                                                            final PsiFile psiFile) {
        // Both the data root's AST node and the file must exist, because the root block is built
        // from that node.
        assert dataPsiRoot.getNode() != null;
        assert psiFile != null;

        final XmlFormattingPolicy policy = getPolicy(settings, psiFile);
        final Block block = new DjangoXmlBlock(dataPsiRoot.getNode(), null, Alignment.createAlignment(), policy, Indent.getNoneIndent(), dataPsiRoot.getTextRange());

        final DjangoTemplateBlockTreeFormatter builder = new DjangoTemplateBlockTreeFormatter();
        final Block djangoBlock = builder.reformat(policy, block, djangoPsiRoot);
        return FormattingModelProvider.createFormattingModelForPsiFile(psiFile, djangoBlock, settings);
    }

    /**
     * When no builder is registered for the data language, this falls back to the XML/HTML block
     * path.
     */
    private static FormattingModel createJavascriptFormattingModel(final PsiElement dataPsiRoot,
                                                                   final PsiElement djangoPsiRoot,
                                                                   final CodeStyleSettings settings,
                                                                   final PsiFile psiFile,
                                                                   final Language templateLanguage) {
        FormattingModelBuilder dataFormattingModelBuilder = LanguageFormatting.INSTANCE.forLanguage( templateLanguage );
        if (null != dataFormattingModelBuilder) {
            return dataFormattingModelBuilder.createModel( FormattingContext.create( dataPsiRoot, settings ) );
        }
        else{
            return createXmlFormattingModel(dataPsiRoot, djangoPsiRoot, settings, psiFile);
        }
    }

    /**
     * Error and whitespace elements are dropped before building blocks. One remaining element is
     * used as the root directly, and several are wrapped in a DjangoCompositeBlock. For example, a
     * list of tag, whitespace, tag gives two blocks and so a composite. An empty result throws
     * IllegalStateException.
     */
    private static @NotNull FormattingModel createDjangoFormattingModel(final PsiElement elementInTemplate,
                                                                        final @NotNull List<PsiElement> elements,
                                                                        final @NotNull CodeStyleSettings settings,
                                                                        final @NotNull PsiFile psiFile) {

        final XmlFormattingPolicy policy = getPolicy(settings, psiFile);
        final List<Block> blocks = new ArrayList<Block>();
        for (PsiElement element : elements) {
            assert element.getNode() != null;
            if (element instanceof PsiErrorElement || element instanceof PsiWhiteSpace) continue;

            // Every block gets the same wrap decision, taken from the outer element and not from
            // each inner element.
            final DjangoTemplateBlock l = new DjangoTemplateBlock(element.getNode(), selectWrap(elementInTemplate), null, policy);
            blocks.add(l);
        }
        final Block block;
        if (blocks.size() > 1) {
            block = new DjangoCompositeBlock(blocks);
        } else if (!blocks.isEmpty()) {
            block = blocks.get(0);
        } else {
            throw new IllegalStateException("Block list cant be empty!");
        }
        return FormattingModelProvider.createFormattingModelForPsiFile(psiFile, block, settings);
    }

    /**
     * Inside an XML attribute this returns a WrapType.NONE wrap, so the template code there is not
     * split across lines. Elsewhere it returns null, and the block carries no wrap.
     */
    private static Wrap selectWrap(PsiElement elementInTemplate) {
        Wrap wrap = null;
        if (isInAttribute(elementInTemplate)) wrap = Wrap.createWrap(WrapType.NONE, false);
        return wrap;
    }

    /**
     * Only ancestors are searched, so an element that is itself an XmlAttribute counts only when
     * it sits inside another attribute.
     */
    public static boolean isInAttribute(final PsiElement elementInTemplate) {
        return PsiTreeUtil.getParentOfType(elementInTemplate, XmlAttribute.class) != null;
    }

    /**
     * For a Django view provider, the document model is built on the data-language PSI file, not
     * on the file passed in. For other providers it is built on the file itself.
     */
    private static XmlFormattingPolicy getPolicy(CodeStyleSettings settings, PsiFile psiFile) {
        FormattingDocumentModelImpl model;

        Language baseLang;
        if (psiFile.getViewProvider() instanceof DjangoTemplateFileViewProvider) {
            DjangoTemplateFileViewProvider viewProvider = (DjangoTemplateFileViewProvider) psiFile.getViewProvider();
            final PsiFile file = viewProvider.getPsi(viewProvider.getTemplateDataLanguage());
            model = FormattingDocumentModelImpl.createOn(file);
            baseLang = viewProvider.getTemplateDataLanguage();
            // This tests identity with the XML singleton rather than using instanceof, so HTML,
            // whose language derives from XMLLanguage, still gets the HTML policy below.
            if (baseLang == XMLLanguage.INSTANCE) {
                return new XmlPolicy(settings, model);
            }
        } else {
            model = FormattingDocumentModelImpl.createOn(psiFile);
        }
        // This is the policy for HTML, for other data languages and for non-Django providers.
        return new HtmlPolicy(settings, model) {
            @Override
            public boolean isTextElement(final XmlTag tag) {
                // Tags whose script injection is blocked are formatted as plain text, so their
                // body is left alone instead of being treated as embedded code.
                return super.isTextElement(tag) || isProtectedFromInjection(tag);
            }
        };
    }

    /**
     * Returns false when no script language would be injected into the tag. Otherwise the result
     * is whether an injection-blocker extension blocks that language for this tag.
     */
    private static boolean isProtectedFromInjection(final @NotNull XmlTag tag) {
        Language language = HtmlScriptLanguageInjector.getScriptLanguageToInject(tag);
        return language != null && HtmlScriptInjectionBlockerExtension.isInjectionBlocked(tag, language);
    }

    /**
     * Returns null when no template data language can be resolved for the file through the Django
     * view provider. Otherwise it returns the indent options registered for that language's
     * associated file type.
     */
    public static @Nullable CommonCodeStyleSettings.IndentOptions getIndentOptions(final @NotNull PsiFile file,
                                                                                   final @NotNull CodeStyleSettings settings) {
        final Language language = PyTemplatesCoreUtil.getTemplateDataLanguage(file, DjangoTemplateFileViewProvider.class);
        return language != null ? settings.getIndentOptions(language.getAssociatedFileType()) : null;
    }
}
