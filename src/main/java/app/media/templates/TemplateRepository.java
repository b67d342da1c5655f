package app.media.templates;

public interface TemplateRepository {
}
