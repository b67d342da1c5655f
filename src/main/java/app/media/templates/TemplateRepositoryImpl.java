package app.media.templates;

public class TemplateRepositoryImpl implements TemplateRepository {
}
